/*
 * Schedules a one-shot onTick(): disable() posts a message due DELAY_SECONDS later (30 × 1000 =
 * 30000 ms), and resume() cancels it. When the message arrives, onTick() runs only if the reporter
 * is still disabled. The handler is built in the constructor, so these calls work before start().
 */
package app.core;

import android.content.Context;
import android.os.HandlerThread;

public abstract class DelayedReporter extends BaseReporter {
    public static long DELAY_SECONDS = 30;

    public DelayedReporter(Context cxt) {
        super(cxt);
        HandlerThread thread = new HandlerThread("HeartBeatEvent");
        thread.start();
        handler = new ReporterHandler(thread.getLooper());
    }

    @Override
    public boolean doAction2() {
        if (!enabled) {
            onTick();
        }
        return true;
    }

    public abstract void onTick();

    @Override
    public void resume() {
        enabled = true;
        stopped = false;
        timedOut = false;
        handler.removeMessages(0);
    }

    @Override
    public void disable() {
        super.disable();
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, DELAY_SECONDS * 1000);
    }
}
