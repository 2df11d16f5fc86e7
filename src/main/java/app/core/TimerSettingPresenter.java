/*
 * Wraps an AutoExitTimeSettingView. The constructor registers a TimeSettingViewListener so view
 * events reach this presenter. Duration changes pass to the callback when one is set, and
 * remaining-time text is written back to the view.
 */
package app.core;

import com.duowan.kiwipad.channelpage.supernatant.titlebar.AutoExitTimeSettingView;

public class TimerSettingPresenter extends TimerPresenter
{
    private AutoExitTimeSettingView timerView;

    public TimerSettingPresenter(AutoExitTimeSettingView view)
    {
        this.timerView = view;
        view.setTimeSettingViewListener(new TimeSettingViewListener(this));
    }

    protected void onDurationChanged(int position)
    {
        if (listener != null)
        {
            listener.onDurationSelected(position);
        }
    }


    public AutoExitTimeSettingView getTimerView()
    {
        return timerView;
    }

    @Override
    public void setRemainingText(String text)
    {
        timerView.setRemainingText(text);
    }
}
