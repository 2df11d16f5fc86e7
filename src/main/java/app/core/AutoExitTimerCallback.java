/*
 * Reacts to the countdown of the shared TimerSettingViewHelper. Each tick refreshes the remaining
 * time in the panel, and in the dialog when it is open. A timeout shows the exit dialog and logs
 * the chosen duration and its start hour. An alert either stops the timer or offers a reset. Every
 * callback first asks checkExitAllowed, which decides the branch.
 */
package app.core;

import com.duowan.kiwipad.channelpage.supernatant.titlebar.AutoExitTimer;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.TimerSettingViewHelper;

import java.util.Calendar;

public class AutoExitTimerCallback implements AutoExitTimer.TimerListener
{

    final TimerSettingViewHelper helper;

    public AutoExitTimerCallback(TimerSettingViewHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onTick(long remainingTimeMillis)
    {
        // While checkExitAllowed is true, ticks leave the panel and dialog untouched.
        if (TimerSettingViewHelper.checkExitAllowed(helper))
        {
            return;
        }
        TimerSettingViewHelper.getPanel(helper).setRemainingText(TimeFormatter.formatDuration(remainingTimeMillis));

        if (TimerSettingViewHelper.getDialog(helper) != null && TimerSettingViewHelper.getDialog(helper).isShowing())
        {
            // The dialog text takes whole seconds, so 90500 ms becomes 90.
            TimerSettingViewHelper.getDialog(helper).setContent(TimerSettingViewHelper.getFormattedTime(helper, remainingTimeMillis / 1000));
        }
    }

    @Override
    public void onTimeout()
    {
        if (TimerSettingViewHelper.checkExitAllowed(helper))
        {
            return;
        }
        TimerSettingViewHelper.showExitDialog(helper);
        long selectedTime = TimerSettingViewHelper.getTimeOptions()[TimerSettingViewHelper.getSeekBarPos(helper)];
        BizFacade.onEventWithValue("sleep_finish", String.valueOf(selectedTime));
        Calendar calendar = Calendar.getInstance();
        // Moves the clock back by the selected minutes to report the hour the countdown began. For
        // example, 30 minutes at 23:10 gives 22:40, reported as "22".
        calendar.setTimeInMillis(calendar.getTimeInMillis() - selectedTime * 60L * 1000L);
        BizFacade.onEventWithValue("sleep_set_time", String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
    }

    @Override
    public void onAlerted()
    {
        if (TimerSettingViewHelper.checkExitAllowed(helper))
        {
            if (TimerSettingViewHelper.checkStackEmpty(helper))
            {
                // The timer is stopped only when the helper's stack is empty, but "sleep_protect"
                // is logged in both cases.
                TimerSettingViewHelper.stopTimer(helper);
            }
            BizFacade.onEvent("sleep_protect");
        }
        else
        {
            TimerSettingViewHelper.showResetDialog(helper);
        }
    }
}
