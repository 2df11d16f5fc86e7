/*
 * Listens for connectivity broadcasts, sorts the device into Wi-Fi, mobile data or disconnected,
 * and calls the listener only when that result differs from the last one it recorded.
 */
package com.bratevik.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    INetworkListener listener;
    // 当前所处的网络模式
    private INetworkListener.ConnectStatus status = INetworkListener.ConnectStatus.STATUS_DISCONNECT;

    public ConnectionChangeReceiver(INetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch below assigns this again, so the initial value is never the one that is
        // reported.
        INetworkListener.ConnectStatus newStatus = INetworkListener.ConnectStatus.STATUS_DISCONNECT;

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Devices without Wi-Fi or mobile data report no NetworkInfo for that type
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
        NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();
        // Wi-Fi is checked first, so a device with both links up reports STATUS_WIFI.
        if (NetworkInfo.State.CONNECTED == wifiState) {
            newStatus = INetworkListener.ConnectStatus.STATUS_WIFI;
        } else if (NetworkInfo.State.CONNECTED == mobileState) {
            newStatus = INetworkListener.ConnectStatus.STATUS_MOBILE;
        } else {
            newStatus = INetworkListener.ConnectStatus.STATUS_DISCONNECT;
        }

        // The listener gets the old status before the field is updated. Because status starts as
        // STATUS_DISCONNECT, a first broadcast that finds no network triggers no callback.
        if (status != newStatus) {
            listener.onStatusChanged(status, newStatus);
            status = newStatus;
        }
    }
}
