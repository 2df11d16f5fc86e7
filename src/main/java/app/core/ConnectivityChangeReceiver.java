/*
 * Turns connectivity broadcasts into the shared FlagStore.enabled flag and a NetworkStatusChanged
 * event.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.duowan.ark.def.Event;
import com.duowan.ark.module.NetworkModule;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

	final NetworkModule module;
	
	public ConnectivityChangeReceiver(NetworkModule module) {
		this.module = module;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing EXTRA_NO_CONNECTIVITY reads as false, so the device is treated as connected.
        Boolean isConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        FlagStore.enabled.setValue(isConnected);
        Event.NetworkStatusChanged.dispatch(isConnected);
    }
}
