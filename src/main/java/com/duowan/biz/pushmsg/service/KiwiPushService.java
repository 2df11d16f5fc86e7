package com.duowan.biz.pushmsg.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.biz.pushmsg.socket.HandlerThreadPool;
import com.duowan.biz.pushmsg.wup.KiwiPushTimerManager;

import app.core.HttpClient2;
import app.core.Logger4;
import app.core.PreferenceStore;
import app.core.PushConfig;
import app.core.PushMsgClient;
import app.core.PushPrefsListener;
import app.core.PushServiceBinder;
import app.core.PushThreadListener;
import app.core.ServerConfigFetcher;

/**
 * Push service: fetches the push server list (PushConfig.buildPushUrl), keeps the TCP
 * connection of PushMsgClient, and logs the user in and out of push. The alarms of
 * KiwiPushTimerManager come back here as intents (init, reconnect, heartbeat); the app binds
 * and unbinds the user with bindUser/unbindUser. All work runs on the WORKER thread.
 */
public class KiwiPushService extends Service {

    private static final String TAG = PushConfig.PUSH_PREFIX + KiwiPushService.class.getSimpleName();

    public static final String ACTION_RETRY_CONNECTION = "com.duowan.biz.pushmsg.action_retry_connection";
    public static final String ACTION_INIT = "com.duowan.biz.pushmsg.action_init";
    public static final String ACTION_HEART_BEAT = "com.duowan.biz.pushmsg.action_heart_beat";
    public static final String ACTION_BIND_USER = "com.duowan.biz.pushmsg.action_bind_user";
    public static final String ACTION_UNBIND_USER = "com.duowan.biz.pushmsg.action_unbind_user";

    static final int MSG_INIT = 1000;
    static final int MSG_RECONNECT = 1001;
    static final int MSG_HEART_BEAT = 1002;
    static final int MSG_BIND_USER = 1003;
    static final int MSG_UPDATE_MASK = 1004;
    static final int MSG_UNBIND_USER = 1007;

    private PushMsgClient client;
    private HandlerThreadPool.PoolHandler handlerPool;
    private PushPrefsListener prefsListener;
    private ServerConfigFetcher configFetcher;

    public static String getTag() {
        return TAG;
    }

    public static PushMsgClient getClient(KiwiPushService service) {
        return service.client;
    }

    public static void setClient(KiwiPushService service, PushMsgClient client) {
        service.client = client;
    }

    public static HandlerThreadPool.PoolHandler getHandlerPool(KiwiPushService service) {
        return service.handlerPool;
    }

    /** From the app: logs the user (uid, YY id) into push; starts the service if needed. */
    public static void bindUser(Context context, String uid, String yyId) {
        Intent intent = new Intent(context, KiwiPushService.class);
        intent.setAction(ACTION_BIND_USER);
        intent.putExtra(PushConfig.KEY_UID, uid);
        intent.putExtra(PushConfig.KEY_YYID, yyId);
        context.startService(intent);
    }

    /** From the app: logs the user out of push. */
    public static void unbindUser(Context context) {
        Intent intent = new Intent(context, KiwiPushService.class);
        intent.setAction(ACTION_UNBIND_USER);
        context.startService(intent);
    }

    /** Inside the service: bundle holds KEY_UID and KEY_YYID. */
    public static void bindUser(KiwiPushService service, Bundle bundle) {
        Message msg = service.handlerPool.obtainMessage(MSG_BIND_USER, bundle);
        service.handlerPool.sendMessage(msg);
    }

    public static void updatePushMask(KiwiPushService service, int mask) {
        Logger4.info(TAG, "push mask changed: " + mask);
        service.handlerPool.sendEmptyMessage(MSG_UPDATE_MASK);
    }

    /** Fetches the server list; ServerConfigFetcher then connects a new PushMsgClient. */
    public static void handleInit(KiwiPushService service) {
        Logger4.info(TAG, "init push");
        KiwiPushTimerManager.INIT.send(service);
        if (service.configFetcher == null) {
            service.configFetcher = new ServerConfigFetcher(service, PushConfig.buildPushUrl(service));
        }
        service.configFetcher.load(new HttpClient2.HttpRequest(), true);
    }

    public static void handleMessage(KiwiPushService service, Message msg) {
        PushMsgClient client = service.client;
        switch (msg.what) {
            case MSG_RECONNECT:
                if (client != null) {
                    client.reconnect();
                } else {
                    handleInit(service);
                }
                break;
            case MSG_HEART_BEAT:
                if (client != null) {
                    client.restartHeartbeat();
                }
                break;
            case MSG_BIND_USER: {
                Bundle bundle = (Bundle) msg.obj;
                PreferenceStore prefs = PreferenceStore.getInstance(service);
                prefs.putString(PushConfig.KEY_UID, bundle.getString(PushConfig.KEY_UID, ""));
                prefs.putString(PushConfig.KEY_YYID, bundle.getString(PushConfig.KEY_YYID, ""));
                if (client != null) {
                    client.login();
                }
                break;
            }
            case MSG_UPDATE_MASK:
                if (client != null) {
                    client.setMask();
                }
                break;
            case MSG_UNBIND_USER: {
                PreferenceStore prefs = PreferenceStore.getInstance(service);
                prefs.putString(PushConfig.KEY_UID, "");
                prefs.putString(PushConfig.KEY_YYID, "");
                if (client != null) {
                    client.logout();
                }
                break;
            }
            default:
                Logger4.error(TAG, "unknown message " + msg.what);
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handlerPool = HandlerThreadPool.WORKER.newHandler(new PushThreadListener(this));
        prefsListener = new PushPrefsListener(this);
        PreferenceStore.getInstance(this).registerListener(prefsListener);
        handlerPool.sendEmptyMessage(MSG_INIT);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        Logger4.info(TAG, "onStartCommand, action = " + action);
        if (ACTION_INIT.equals(action)) {
            handlerPool.sendEmptyMessage(MSG_INIT);
        } else if (ACTION_RETRY_CONNECTION.equals(action)) {
            handlerPool.sendEmptyMessage(MSG_RECONNECT);
        } else if (ACTION_HEART_BEAT.equals(action)) {
            handlerPool.sendEmptyMessage(MSG_HEART_BEAT);
        } else if (ACTION_BIND_USER.equals(action)) {
            String uid = intent.getStringExtra(PushConfig.KEY_UID);
            if (!TextUtils.isEmpty(uid)) {
                Bundle bundle = new Bundle();
                bundle.putString(PushConfig.KEY_UID, uid);
                bundle.putString(PushConfig.KEY_YYID, intent.getStringExtra(PushConfig.KEY_YYID));
                bindUser(this, bundle);
            }
        } else if (ACTION_UNBIND_USER.equals(action)) {
            handlerPool.sendEmptyMessage(MSG_UNBIND_USER);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PushServiceBinder(this);
    }

    @Override
    public void onDestroy() {
        PreferenceStore.getInstance(this).unregisterListener(prefsListener);
        handlerPool.removeCallbacksAndMessages(null);
        KiwiPushTimerManager.INIT.cancel(this);
        KiwiPushTimerManager.RECONNECT.cancel(this);
        KiwiPushTimerManager.HEARTBEAT.cancel(this);
        if (client != null) {
            client.destroy();
            client = null;
        }
        super.onDestroy();
    }
}
