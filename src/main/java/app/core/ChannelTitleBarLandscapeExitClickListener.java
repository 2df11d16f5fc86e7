package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;

public class ChannelTitleBarLandscapeExitClickListener implements View.OnClickListener {
    final ChannelTitleBarLandscape landscape;

    public ChannelTitleBarLandscapeExitClickListener(ChannelTitleBarLandscape landscape) {
        this.landscape = landscape;
    }

    @Override
    public void onClick(View v) {
        // Asks the title bar listener (it opens the live list) when one is set; otherwise only
        // fires the exit event: unlike the portrait flag variant, no homepage is opened.
        if (ChannelTitleBarLandscape.getTitleBarListener(this.landscape) != null) {
            ChannelTitleBarLandscape.getTitleBarListener(this.landscape).onExitChannel();
        } else {
            Event_Axn.ExitChannelPage.fire();
        }
    }

}
