/*
 * Drives a CountDownTextView. Each tick writes the remaining time as formatted by the view. On
 * finish it writes "00:00" and then calls the view's finish listener, if one is set.
 */
package app.core;

import android.os.CountDownTimer;

import com.duowan.kiwipad.channelpage.widgets.view.CountDownTextView;

public class CountDownTextTimer extends CountDownTimer {
    final CountDownTextView view;

    public CountDownTextTimer(CountDownTextView countDownTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        view = countDownTextView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setText(CountDownTextView.formatTime(view, millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // The final text is fixed, so it does not depend on the last tick's value.
        view.setText("00:00");
        if (CountDownTextView.getFinishListener(view) != null) {
            CountDownTextView.getFinishListener(view).onCountDownFinish();
        }
    }
}
