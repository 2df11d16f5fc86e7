/*
 * Countdown timer for auto-exit that runs on a Handler. start converts minutes to milliseconds,
 * records the start uptime and posts a tick task, a timeout task and an alert task. The alert is
 * due ALERT_LEAD_MS before the timeout. reset and a zero-minute start cancel everything and return
 * to INITIAL. status is static, so all instances share it, and the posted tasks are able to change
 * it through setStatus.
 */
package com.duowan.kiwipad.channelpage.supernatant.titlebar;

import android.os.Handler;
import android.os.SystemClock;

import app.core.AutoExitTimerAlertTask;
import app.core.AutoExitTimerStopTask;
import app.core.AutoExitTimerTickTask;

public class AutoExitTimer {

    private static final String TAG = TimerSettingViewHelper.class.getSimpleName();

    public static final int ALERT_LEAD_MS = 30000; // send 'pre-timeout' event 30s earlier

    public interface TimerListener {
        void onTick(long leftMs);
        void onAlerted();
        void onTimeout();
    }

    public enum Status {
        INITIAL, RUNNING, ALERTED, STOPPED
    }

    /**
     * Static, so this value is shared by every AutoExitTimer instance.
     */
    private static Status status = Status.INITIAL;

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper. All three tasks
     * run on that thread.
     */
    private Handler handler = new Handler();
    private long durationMs;
    private long startTime;

    private Runnable updateTask = new AutoExitTimerTickTask(this);
    private Runnable timeoutTask = new AutoExitTimerStopTask(this);
    private Runnable alertTask = new AutoExitTimerAlertTask(this);
    private TimerListener listener;
    private AppDialog dialog;

    public AutoExitTimer() {
    }

    private void scheduleAlerts() {
        // Cancelling first means a repeated start never leaves an extra timeout or alert pending.
        cancelAlerts();
        handler.postDelayed(timeoutTask, durationMs);
        // For 1 minute, the timeout is due at 60000 ms and the alert at 30000 ms.
        handler.postDelayed(alertTask, durationMs - ALERT_LEAD_MS);
    }

    private void startUpdates() {
        // Removes any queued tick so only one tick chain runs.
        stopUpdates();
        handler.post(updateTask);
    }

    private void cancelAlerts() {
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(alertTask);
    }

    private void stopUpdates() {
        handler.removeCallbacks(updateTask);
    }

    public void start(int delayMinutes){
        // Zero minutes means the timer is off, so it resets instead of starting.
        if(delayMinutes != 0) {
            status = Status.RUNNING;
            // For example, 5 minutes gives 5 * 60 * 1000 = 300000 ms.
            durationMs = delayMinutes * 60 * 1000;
            // Uptime uses the same clock as Handler.postDelayed and does not advance during deep
            // sleep.
            startTime = SystemClock.uptimeMillis();
            startUpdates();
            scheduleAlerts();
        }else {
            reset();
        }
    }

    /**
     * Only the tick task is affected. The alert and timeout tasks stay scheduled.
     */
    public void setUpdatesEnabled(boolean enabled){
        if(enabled) {
            startUpdates();
        }else {
            stopUpdates();
        }
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void reset(){
        status = Status.INITIAL;
        durationMs = 0;
        startTime = 0;
        stopUpdates();
        cancelAlerts();
    }

    public long getRemaining(){
        // For example, with 300000 ms duration and 2.5 s since start, elapsed is 2000, so 298000
        // is returned. After reset this is 0.
        return durationMs - getElapsed();
    }

    // Elapsed time truncated to whole seconds
    public long getElapsed(){
        // A startTime of 0 means the timer is not started, so elapsed is 0. Otherwise, 2999 ms
        // since start becomes 2000.
        return startTime != 0 ? (SystemClock.uptimeMillis() - startTime) / 1000L * 1000L : 0;
    }

    public Status getStatus() {
        return status;
    }

    public static void setStatus(Status s) {
        status = s;
    }

    public static String getTag() {
        return TAG;
    }

    public static Handler getHandler(AutoExitTimer t) {
        return t.handler;
    }

    public static long getDurationMs(AutoExitTimer t) {
        return t.durationMs;
    }

    public static long getStartTime(AutoExitTimer t) {
        return t.startTime;
    }

    public static TimerListener getListener(AutoExitTimer t) {
        return t.listener;
    }
}
