/*
 * Broadcast receiver that, on any intent it receives, sets AppConfig2.isLoggedIn to true without
 * reading the intent.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.kiwipad.services.kiwiservice.KiwiServiceManager;

public class InformBroadcastReceiver extends BroadcastReceiver {

    final KiwiServiceManager manager;

    public InformBroadcastReceiver(KiwiServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppConfig2.isLoggedIn.setValue(true);
    }

}
