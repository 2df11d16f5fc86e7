package app.core;

import com.duowan.kiwipad.qrcodescan.CaptureActivity;

/**
 * Sets up the scanner's camera preview once the activity's views are ready.
 */
public class CaptureInitTask implements Runnable {

    final CaptureActivity activity;

    public CaptureInitTask(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            CaptureActivity.triggerSurfaceSetup(activity);
        }
    }
}
