package com.duowan.ark.module;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.BaseModule;
import app.core.ConnectivityChangeReceiver;

/**
 * Module "net": on start it listens for connectivity changes through ConnectivityChangeReceiver, which
 * stores the state in FlagStore.enabled and sends Event.NetworkStatusChanged.
 */
public class NetworkModule extends BaseModule {

    private ConnectivityChangeReceiver receiver;

    public NetworkModule() {
        super();
        moduleName = "net";
    }

    public void start() {
        if (receiver == null && appContext() != null) {
            receiver = new ConnectivityChangeReceiver(this);
            appContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stop() {
        if (receiver != null) {
            appContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public Boolean isNetworkAvailable() {
        Context context = appContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static Context appContext() {
        return com.duowan.ark.app.BaseApp.gContext;
    }
}
