/*
 * Lets the shared helper drive the dialog presenter: SHOW_PANEL shows it, DISMISS_PANEL dismisses
 * its dialog, and other events are ignored. queryValue answers only GET_IS_SHOWING, with the
 * dialog's showing state; every other query returns null.
 */
package app.core;

import com.duowan.kiwipad.channelpage.supernatant.titlebar.TimerSettingViewHelper;

class TimerDialogEventListener implements TimerSettingViewHelper.OnTimeEventListener
{

    final TimerDialogPresenter presenter;

    TimerDialogEventListener(TimerDialogPresenter timerPresenter)
    {
        this.presenter = timerPresenter;
    }

    @Override
    public void onTimeEvent(TimerSettingViewHelper.OnTimeEventListener.TimeEvent event, Object... params) {
        switch (event) {
            case SHOW_PANEL:
                presenter.show();
                break;
            case DISMISS_PANEL:
                presenter.dialog.dismiss();
                break;
        }
    }

    @Override
    public Object queryValue(TimerSettingViewHelper.OnTimeEventListener.TimeGetEvent event)
    {
        Object ret = null;
        switch (event)
        {
            case GET_IS_SHOWING:
                ret = presenter.dialog.isShowing();
                break;
            default:
                break;
        }
        return ret;
    }
}
