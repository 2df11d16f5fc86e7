/*
 * Runnable that broadcasts the AppLaunched event, then shows a toast only when ArkConfigLoader
 * produced parsed JSON.
 */
package app.core;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.Event;

/**
 * Application launched
 */
public class AppLaunchedTask implements Runnable {
    final BaseApp app;

    public AppLaunchedTask(BaseApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        Event.AppLaunched.dispatch();
        if (BaseApp.gArkExtConfig.getJson() != null) {
            ToastUtil.show("ark.config loaded!");
        }
    }
}
