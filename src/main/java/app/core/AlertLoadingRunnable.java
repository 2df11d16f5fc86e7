/*
 * Timed task for a loading alert: when run, it records a video_loading event with value 30 and
 * then passes null as the helper's timeout task for the listener.
 */
package app.core;

import com.duowan.kiwipad.channelpage.mediaarea.AlertHelper;

public class AlertLoadingRunnable implements Runnable {

    final AlertHelper.LoadingStatistical listener;

    public AlertLoadingRunnable(AlertHelper.LoadingStatistical listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BizFacade.onEventWithValue("video_loading", "30");
        AlertHelper.setTimeoutTask(listener, null);
    }
}
