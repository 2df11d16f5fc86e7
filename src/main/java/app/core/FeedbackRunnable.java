/*
 * Runnable that, when run, sends a feedback report for the given HelperModel with the stored
 * message prefixed by "[fb]".
 */
package app.core;

import com.duowan.biz.HelperModel;

public class FeedbackRunnable implements Runnable {

    final HelperModel model;
    final String message;

    public FeedbackRunnable(HelperModel model, String message) {
        this.model = model;
        this.message = message;
    }

    @Override
    public void run() {
        HelperModel.sendFeedbackReport(model, "[fb]" + message);
    }
}
