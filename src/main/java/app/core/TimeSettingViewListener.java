/*
 * Forwards view events to a TimerSettingPresenter. Duration changes go through onDurationChanged,
 * which subclasses may override. Switch toggles go straight to the presenter's listener, so
 * setListener must be called before the first toggle.
 */
package app.core;

import com.duowan.kiwipad.channelpage.supernatant.titlebar.AutoExitTimeSettingView;

class TimeSettingViewListener implements AutoExitTimeSettingView.TimeSettingViewListener
{

    final TimerSettingPresenter presenter;

    TimeSettingViewListener(TimerSettingPresenter timeSettingPresenter)
    {
        this.presenter = timeSettingPresenter;
    }

    @Override
    public void onTimeChanged(int position)
    {
        presenter.onDurationChanged(position);
    }

    @Override
    public void onSwitchToggled(boolean on)
    {
        presenter.listener.onSwitchChanged(on);
    }
}
