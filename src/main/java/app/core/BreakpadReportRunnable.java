package app.core;

import com.duowan.biz.HelperModel;

/**
 * Reports a native crash: keeps only the newest minidump beside the logs and sends them as a
 * feedback report. Skipped while another upload is running.
 */
public class BreakpadReportRunnable implements Runnable {

    final HelperModel model;

    public BreakpadReportRunnable(HelperModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (HelperModel.getRunningFlag(model).get()) {
            return;
        }
        HelperModel.uploadLogs(model);
        HelperModel.deleteOldDumps(model);
        HelperModel.sendFeedbackReport(model, "[breakpad]");
    }
}
