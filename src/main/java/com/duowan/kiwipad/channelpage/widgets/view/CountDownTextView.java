package com.duowan.kiwipad.channelpage.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

import app.core.CountDownTextTimer;

/**
 * Text view counting down to zero as mm:ss, once a second. The finish listener hears when the
 * count reaches zero.
 */
public class CountDownTextView extends TextView {
    private static final long TICK_MILLIS = 1000L;

    public interface OnCountDownFinishListener {
        void onCountDownFinish();
    }

    private OnCountDownFinishListener mFinishListener;

    private CountDownTextTimer mTimer;

    public static OnCountDownFinishListener getFinishListener(CountDownTextView view) {
        return view.mFinishListener;
    }

    /**
     * For example, 83,400 ms gives "01:23"; the seconds are rounded up, so a started second
     * counts whole.
     */
    public static String formatTime(CountDownTextView view, long millis) {
        long seconds = (millis + 999L) / 1000L;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        mFinishListener = listener;
    }

    /**
     * Starts counting down from millis, dropping a count that runs.
     */
    public void startCountDown(long millis) {
        stopCountDown();
        setText(formatTime(this, millis));
        mTimer = new CountDownTextTimer(this, millis, TICK_MILLIS);
        mTimer.start();
    }

    public void stopCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCountDown();
        super.onDetachedFromWindow();
    }
}
