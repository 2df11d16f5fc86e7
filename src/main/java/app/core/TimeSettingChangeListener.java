/*
 * Applies the user's timer choices to the shared helper. A new duration updates the seek position
 * and restarts the timer if the switch is on. A switch change starts the timer with the last
 * chosen duration, or resets it. Both handlers ignore input that matches the current state.
 */
package app.core;

import com.duowan.kiwipad.channelpage.supernatant.titlebar.AutoExitTimer;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.TimerSettingViewHelper;

public class TimeSettingChangeListener implements TimerPresenter.TimerCallback
{

    final TimerSettingViewHelper helper;
    private int                     selectedDuration;

    public TimeSettingChangeListener(TimerSettingViewHelper helper)
    {
        this.helper = helper;
        // Starts at the first option, not the helper's current seek position, until a duration is
        // selected.
        selectedDuration = TimerSettingViewHelper.getTimeOptions()[0];
    }

    @Override
    public void onDurationSelected(int position)
    {
        // Reselecting the current position returns before any event or restart.
        if (position == TimerSettingViewHelper.getSeekBarPos(helper))
        {
            return;
        }

        if (TimerSettingViewHelper.getTimer(helper).getStatus() == AutoExitTimer.Status.RUNNING)
        {
            long elapsed = TimerSettingViewHelper.getTimer(helper).getElapsed();
            // A change is logged only after at least one minute (60000 ms) of running.
            if (elapsed >= 60 * 1000)
            {
                BizFacade.onEvent("sleep_change_time");
            }
        }

        TimerSettingViewHelper.setSeekBarPos(helper, position);
        selectedDuration = TimerSettingViewHelper.getTimeOptions()[position];
        // Starts the timer only while the switch is on.
        if (TimerSettingViewHelper.getSwitchOn(helper))
        {
            TimerSettingViewHelper.getTimer(helper).start(selectedDuration);
        }
    }

    @Override
    public void onSwitchChanged(boolean on)
    {
        if (TimerSettingViewHelper.getSwitchOn(helper) == on)
        {
            return;
        }
        TimerSettingViewHelper.setSwitchOn(helper, on);
        if (on)
        {
            TimerSettingViewHelper.getTimer(helper).start(selectedDuration);
        }
        else
        {
            TimerSettingViewHelper.getTimer(helper).reset();
        }
    }
}
