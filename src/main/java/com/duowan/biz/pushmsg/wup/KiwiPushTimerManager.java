/*
 * Schedules and cancels alarms that start KiwiPushService with one of three actions: reconnect,
 * re-init and heartbeat. Each constant keeps its own delay in seconds, its own AlarmTimer and one
 * cached PendingIntent, so send and cancel for a constant hand the scheduler the same object.
 * Constants are singletons, so setDuration changes the delay for every later send of that kind
 * across the app.
 */
package com.duowan.biz.pushmsg.wup;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.duowan.biz.pushmsg.service.KiwiPushService;

import app.core.AlarmTimer;
import app.core.Logger4;
import app.core.SchedulerBase;

public enum KiwiPushTimerManager {
    /** Reconnect client to server. */
    RECONNECT(3 * 60, "com.duowan.biz.pushmsg.action_retry_connection"),

    /** Repeat to init push service. */
    INIT(3 * 60, "com.duowan.biz.pushmsg.action_init"),

    /** Heart beat. */
    HEARTBEAT(10, "com.duowan.biz.pushmsg.action_heart_beat");
    private static final String logTag = "KiwiPush_" + KiwiPushTimerManager.class.getSimpleName();
    private String action;
    private PendingIntent pendingIntent;

    private int duration;

    private int getDuration() {
        return duration;
    }

    /**
     * Returns this constant so calls can be chained, as in
     * HEARTBEAT.setDuration(30).send(context); the new value stays in effect for all later sends.
     */
    public KiwiPushTimerManager setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    private SchedulerBase alarmScheduler = new AlarmTimer();

    KiwiPushTimerManager(int duration, String action) {
        this.duration = duration;
        this.action = action;
    }

    public void send(Context context) {
        Logger4.info(logTag, "[send], type = " + this.name() + ", duration = " + getDuration());
        // The delay is converted from seconds to milliseconds, so HEARTBEAT's default of 10
        // becomes 10000.
        alarmScheduler.schedule(context, createPendingIntent(context), getDuration() * 1000);
    }

    public void cancel(Context context) {
        Logger4.info(logTag, "[cancel], type = " + this.name());
        alarmScheduler.cancel2(context, createPendingIntent(context));
    }

    /**
     * Create a PendingIntent.
     *
     * @param context the context.
     * @return the result PendingIntent.
     */
    private PendingIntent createPendingIntent(Context context) {
        // The context is used only on the first call; later calls return the cached intent
        // whatever context is passed.
        if (pendingIntent != null) {
            return pendingIntent;
        } else {
            Intent intent = new Intent(context, KiwiPushService.class);
            intent.setAction(action);
            pendingIntent = PendingIntent.getService(
                    context,
                    this.ordinal(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            return pendingIntent;
        }
    }
}
