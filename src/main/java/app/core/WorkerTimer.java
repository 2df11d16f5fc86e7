/*
 * In-process alternative to AlarmTimer that fires the PendingIntent from a worker handler after
 * the delay. The delay is measured in uptime, so the device is not woken, and the schedule exists
 * only in this process.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.duowan.biz.pushmsg.socket.HandlerThreadPool;

public class WorkerTimer extends SchedulerBase {
    private HandlerThreadPool.PoolHandler handler;

    public WorkerTimer() {
        handler = HandlerThreadPool.WORKER.newHandler(false);
    }

    @Override
    public void cancel2(Context context, PendingIntent intent) {
        // The intent is the token used in schedule, so this removes every pending run for it.
        handler.removeCallbacksAndMessages(intent);
    }

    @Override
    public void schedule(Context context, PendingIntent intent, long delay) {
        handler.postAtTime(new PendingIntentRunnable(this, intent), intent, SystemClock.uptimeMillis() + delay);
    }
}
