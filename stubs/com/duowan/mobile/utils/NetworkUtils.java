// Stands in for the network helper of the media SDK (com.duowan.mobile.utils), which no registry
// serves: the type of the active connection as ConnectivityManager numbers it (TYPE_MOBILE 0,
// TYPE_WIFI 1, ...), or -1 when there is none.
package com.duowan.mobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
