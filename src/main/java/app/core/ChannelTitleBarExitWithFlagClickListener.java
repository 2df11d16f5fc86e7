/*
 * Title bar exit handler that fires the exit-channel-page event and then opens the homepage from
 * the bar's activity, with the flag argument set to true.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.ChannelTitleBar;

public class ChannelTitleBarExitWithFlagClickListener implements View.OnClickListener {
    final ChannelTitleBar bar;

    public ChannelTitleBarExitWithFlagClickListener(ChannelTitleBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        Event_Axn.ExitChannelPage.fire();
        ChannelNavigator.openHomepage(this.bar.getActivity(), true);
    }

}
