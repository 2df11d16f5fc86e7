/*
 * Runnable that starts the ServiceLocator singleton with false when run.
 */
package app.core;

import com.duowan.mobile.YYApp;

public class SetFlagRunnable implements Runnable {
    final YYApp app;

    public SetFlagRunnable(YYApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        ServiceLocator.getInstance().start(false);
    }
}
