/*
 * On dialog dismissal, pauses the shared timer through the manager for the presenter's context;
 * getInstance creates that manager if none is registered.
 */
package app.core;

import android.content.DialogInterface;

class TimerDialogDismissListener implements DialogInterface.OnDismissListener
{
    final TimerDialogPresenter presenter;

    TimerDialogDismissListener(TimerDialogPresenter timerPresenter)
    {
        this.presenter = timerPresenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        ContextTimerManager.getInstance(presenter.context).stopTimer();
    }
}
