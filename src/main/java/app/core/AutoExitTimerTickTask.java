/*
 * Self-rescheduling tick for the auto-exit timer, about once a second. Each run reports the
 * remaining time and posts itself again on the timer's handler until the time runs out.
 */
package app.core;

import android.os.SystemClock;
import android.util.Log;

import com.duowan.kiwipad.channelpage.supernatant.titlebar.AutoExitTimer;

public class AutoExitTimerTickTask implements Runnable {
    final AutoExitTimer timer;

    public AutoExitTimerTickTask(AutoExitTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // A zero duration means no countdown, and returning without posting ends the chain.
        if (AutoExitTimer.getDurationMs(this.timer) == 0) {
            return;
        }

        long remaining = this.timer.getRemaining();
        long alreadyDoneMillis = AutoExitTimer.getDurationMs(this.timer) - remaining;

        boolean more = remaining > 0;

        Log.d(AutoExitTimer.getTag(), "remaining time :" + remaining);

        // A remaining time of 0 is still reported once, but more is false then, so no further tick
        // is posted. A negative value is neither reported nor rescheduled.
        if (remaining >= 0) {
            AutoExitTimer.getListener(this.timer).onTick(remaining);
        }

        if (more) {
            // Schedule our next tick, subtracting the amount of time it took to actually fire.
            long delay =
                            AutoExitTimer.getStartTime(this.timer) + alreadyDoneMillis +
                                            1000L -
                                            SystemClock.uptimeMillis();
            // The delay aims at the next whole second after the start time. Example: start 10000,
            // duration 60000 and remaining 55000 give alreadyDone 5000; at uptime 15020 the delay
            // is 10000+5000+1000-15020 = 980. The start time must come from the same uptime clock.
            AutoExitTimer.getHandler(this.timer).postDelayed(this, delay);
        }
    }
}
