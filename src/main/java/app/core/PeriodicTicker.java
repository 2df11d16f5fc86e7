/*
 * Repeating timer that calls its listener on the thread that created it: a daemon Timer runs
 * TickTask every period, TickTask posts a message to TickHandler, and TickHandler calls the
 * listener. start and stop create or drop the Timer and task together, so isRunning is true from a
 * start until the next stop.
 */
package app.core;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

class PeriodicTicker {
    private final int tickWhat = 0x1b;
    private Timer timer = null;
    Handler handler = null;
    private TimerTask task = null;

    private long intervalMs = 0;
    TickListener listener = null;

    public interface TickListener {
        void onTick();
    }

    public PeriodicTicker(long intervalMs, TickListener listener) {

        this.intervalMs = intervalMs;
        this.listener = listener;
        // The no-argument Handler binds to the creating thread's Looper, so the ticker must be
        // built on a thread with a Looper or construction throws, and ticks are delivered on that
        // thread.
        this.handler = new TickHandler(this);
    }

    public void start() {
        // Stopping first makes start a restart: the old schedule is cancelled, so repeated starts
        // never leave two timers running.
        this.stop();
        if (this.task == null) {
            // A cancelled TimerTask cannot be scheduled again, so every start makes a fresh task.
            this.task = new TickTask(this);
        }
        if (this.timer == null) {
            // Daemon thread, so the timer does not keep the process alive; the first tick fires at
            // once, then every intervalMs, and a period of zero or less makes schedule throw
            // IllegalArgumentException.
            this.timer = new Timer(true);
            this.timer.schedule(this.task, 0, this.intervalMs);
        }
    }

    public void stop() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.task != null) {
            this.task.cancel(); // TimerTask
            this.task = null;
        }
    }

    public boolean isRunning() {
        // Both must be set, which holds only between start and stop.
        return this.timer != null && this.task != null;
    }
}
