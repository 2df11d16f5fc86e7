/*
 * Ends the auto-exit in order: dismisses the timer dialog, stops the timer, then fires
 * ExitChannelPage.
 */
package app.core;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.TimerSettingViewHelper;

public class TimerExitRunnable implements Runnable
{

    final TimerSettingViewHelper helper;

    public TimerExitRunnable(TimerSettingViewHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void run()
    {
        TimerSettingViewHelper.dismissDialog(helper);
        TimerSettingViewHelper.stopTimer(helper);
        Event_Axn.ExitChannelPage.fire();
    }
}
