package app.core;

import com.duowan.biz.HelperModel;

/**
 * Posted when a log upload starts. If the upload's running flag is still set when this runs, the
 * upload is given up and the flag cleared, so a later upload can start.
 */
public class UploadTimeoutRunnable implements Runnable {

    final HelperModel model;

    public UploadTimeoutRunnable(HelperModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (HelperModel.getRunningFlag(model).compareAndSet(true, false)) {
            Logger4.warn("HelperModel", "log upload timed out");
        }
    }
}
