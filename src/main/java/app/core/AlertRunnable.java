/*
 * Timed task that reports the alert value through the helper when run, and then passes null as the
 * listener's timeout task.
 */
package app.core;

import com.duowan.kiwipad.channelpage.mediaarea.AlertHelper;

public class AlertRunnable implements Runnable {

    final AlertHelper.MediaAlertStatistical listener;
    /**
     * Alert value handed unchanged to reportAlert.
     */
    final int value;

    public AlertRunnable(AlertHelper.MediaAlertStatistical listener, int value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public void run() {
        AlertHelper.reportAlert(listener, value);
        AlertHelper.setTimeoutTask(listener, null);
    }
}
