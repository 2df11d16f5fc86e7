/*
 * Runnable that defers plugin setup by calling initPlugins on the app it was built with.
 */
package app.core;

import com.duowan.ark.app.BaseApp;

/**
 * Application init task
 */
public class AppInitTask implements Runnable {
    final BaseApp app;

    public AppInitTask(BaseApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.initPlugins();
    }
}
