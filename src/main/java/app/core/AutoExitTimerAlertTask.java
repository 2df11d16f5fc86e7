/*
 * Runnable that marks the auto-exit timer as alerted and then tells its listener.
 */
package app.core;

import com.duowan.kiwipad.channelpage.supernatant.titlebar.AutoExitTimer;

public class AutoExitTimerAlertTask implements Runnable {
    final AutoExitTimer timer;

    public AutoExitTimerAlertTask(AutoExitTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // The status is set through a static call, so it is shared rather than kept per timer. The
        // listener is called without a null check and must already be set.
        AutoExitTimer.setStatus(AutoExitTimer.Status.ALERTED);
        AutoExitTimer.getListener(this.timer).onAlerted();
    }
}
