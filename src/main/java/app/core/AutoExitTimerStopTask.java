/*
 * Runnable that ends the auto-exit countdown: it resets the timer, sets the status to STOPPED,
 * then reports the timeout.
 */
package app.core;

import com.duowan.kiwipad.channelpage.supernatant.titlebar.AutoExitTimer;

public class AutoExitTimerStopTask implements Runnable {
    final AutoExitTimer timer;

    public AutoExitTimerStopTask(AutoExitTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // Reset comes first, so the listener's onTimeout sees a cleared timer. The listener must
        // be set.
        this.timer.reset();
        AutoExitTimer.setStatus(AutoExitTimer.Status.STOPPED);
        AutoExitTimer.getListener(this.timer).onTimeout();
    }
}
