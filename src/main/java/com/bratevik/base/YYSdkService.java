package com.bratevik.base;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.List;

import app.core.HeartBeatReceiver;

/**
 * Keeps the protocol SDK's session alive while it runs: a repeating alarm broadcasts HEART_BEAT,
 * and HeartBeatReceiver sends the heart-beat packet. The statics answer the SDK's questions about
 * the app: network kind, foreground state, and whether this service is running.
 */
public class YYSdkService extends Service {

    public static final String ACTION_HEART_BEAT = "HEART_BEAT";
    private static final long HEART_BEAT_INTERVAL = 60 * 1000;

    /** Network kinds a(Context) returns. */
    public static final byte NET_NONE = 0;
    public static final byte NET_WIFI = 1;
    public static final byte NET_MOBILE = 2;

    private static volatile boolean sActive = false;

    private HeartBeatReceiver mHeartBeatReceiver;
    private PendingIntent mHeartBeat;

    /**
     * The kind of the active network: NET_WIFI, NET_MOBILE or NET_NONE.
     */
    public static byte a(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    /**
     * Whether the app's process is in the foreground.
     */
    public static boolean b(Application application) {
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(application.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Whether the service runs, that is whether the SDK was started and not yet stopped.
     */
    public static boolean isActive(Application application) {
        return sActive;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sActive = true;
        mHeartBeatReceiver = new HeartBeatReceiver(this);
        registerReceiver(mHeartBeatReceiver, new IntentFilter(ACTION_HEART_BEAT));
        mHeartBeat = PendingIntent.getBroadcast(this, 0,
                new Intent(ACTION_HEART_BEAT).setPackage(getPackageName()),
                PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + HEART_BEAT_INTERVAL,
                HEART_BEAT_INTERVAL, mHeartBeat);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(mHeartBeat);
        unregisterReceiver(mHeartBeatReceiver);
        sActive = false;
        super.onDestroy();
    }
}
