/*
 * Common shape of the two timers, which fire a PendingIntent after a delay in milliseconds and
 * cancel it by the same intent.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;

public abstract class SchedulerBase {
    public static final String TAG = "KiwiPush_" + SchedulerBase.class.getSimpleName();

    public  abstract void cancel2(Context context, PendingIntent intent);
    public  abstract void schedule(Context context, PendingIntent intent, long delay);
}
