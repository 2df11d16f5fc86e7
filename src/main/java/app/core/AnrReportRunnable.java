package app.core;

import com.duowan.biz.HelperModel;

/**
 * Reports an ANR: stores the main thread's stack and the system's ANR trace next to the logs,
 * then sends them as a feedback report. Skipped while another upload is running.
 */
public class AnrReportRunnable implements Runnable {

    final HelperModel model;

    public AnrReportRunnable(HelperModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (HelperModel.getRunningFlag(model).get()) {
            return;
        }
        HelperModel.uploadLogs(model);
        HelperModel.writeAnrStackTrace(model);
        HelperModel.copySystemAnrTrace(model);
        HelperModel.sendFeedbackReport(model, "[anr]");
    }
}
