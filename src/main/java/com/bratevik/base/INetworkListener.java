package com.bratevik.base;

/**
 * Told by ConnectionChangeReceiver when the device's connection changes between none, Wi-Fi
 * and mobile data.
 */
public interface INetworkListener {

    enum ConnectStatus {
        STATUS_DISCONNECT,
        STATUS_WIFI,
        STATUS_MOBILE
    }

    void onStatusChanged(ConnectStatus oldStatus, ConnectStatus newStatus);
}
