/*
 * Landscape title bar settings click. The title bar's listener, when set, handles the settings
 * request, and an analytics event is reported on every click.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;

public class ChannelTitleBarLandscapeClickListener implements View.OnClickListener {
    final ChannelTitleBarLandscape landscape;

    public ChannelTitleBarLandscapeClickListener(ChannelTitleBarLandscape landscape) {
        this.landscape = landscape;
    }

    @Override
    public void onClick(View view) {
        if (ChannelTitleBarLandscape.getTitleBarListener(this.landscape) != null) {
            ChannelTitleBarLandscape.getTitleBarListener(this.landscape).onSettingClick();
        }
        // Reported even when no listener is set.
        BizFacade.onEvent("10157");
    }
}
