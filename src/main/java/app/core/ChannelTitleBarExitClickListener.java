/*
 * Title bar exit button handler that only fires the exit-channel-page event. The title bar it
 * holds is not read on click.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.ChannelTitleBar;

public class ChannelTitleBarExitClickListener implements View.OnClickListener {
    final ChannelTitleBar bar;

    public ChannelTitleBarExitClickListener(ChannelTitleBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        Event_Axn.ExitChannelPage.fire();
    }
}
