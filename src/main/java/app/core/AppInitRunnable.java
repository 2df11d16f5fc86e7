/*
 * Wraps the call to KiwiApplication.runBackgroundTasks for the stored application so it can be
 * passed around as a Runnable.
 */
package app.core;

import com.duowan.kiwipad.KiwiApplication;

public class AppInitRunnable implements Runnable {
    final KiwiApplication app;

    public AppInitRunnable(KiwiApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        KiwiApplication.runBackgroundTasks(app);
    }
}
