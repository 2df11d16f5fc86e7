/*
 * Schedules and cancels PendingIntents through the system AlarmManager, firing at wall-clock time
 * now plus the delay with RTC_WAKEUP, so a sleeping device is woken.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

public class AlarmTimer extends SchedulerBase {
    private AlarmManager alarmManager;

    @Override
    public void cancel2(Context context, PendingIntent intent) {
        getAlarmManager(context).cancel(intent);
    }

    @Override
    public void schedule(Context context, PendingIntent intent, long delay) {
        getAlarmManager(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, intent);
    }

    /**
     * The service is looked up from the first context passed and cached; contexts passed later are
     * not used for the lookup.
     */
    private AlarmManager getAlarmManager(Context context) {
        if(alarmManager == null) {
            alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        }
        return alarmManager;
    }
}
