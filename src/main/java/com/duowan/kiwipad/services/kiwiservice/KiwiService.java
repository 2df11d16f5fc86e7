/*
 * A sticky Android service. On creation it subscribes a preference listener and two broadcast
 * receivers: notification-click broadcasts go to NotifyReceiver and WupClient push broadcasts go
 * to WupMessageReceiver. It hands a KiwiServiceBinder to every client that binds.
 */
package com.duowan.kiwipad.services.kiwiservice;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.duowan.ark.app.BaseApp;

import app.core.IKiwiService;
import app.core.KiwiServiceBinder;
import app.core.Logger4;
import app.core.PreferenceStore;
import app.core.PushConstants;
import app.core.UnreadInformListener;
import app.core.WupClient;

public class KiwiService extends Service
{
    private static final String TAG = "KiwiService";

    /**
     * The binder and the preference listener are both built around this service instance, and
     * onBind returns this same binder on every bind.
     */
    private final IKiwiService.Stub binder = new KiwiServiceBinder(this);
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new UnreadInformListener(this);

    @Override
	public void onCreate()
	{
		super.onCreate();
		PreferenceStore.getInstance(BaseApp.gContext).registerListener(prefListener);
		
		IntentFilter filter = new IntentFilter(PushConstants.notifyClickAction);
		registerReceiver(new NotifyReceiver(), filter);

		filter = new IntentFilter(WupClient.PUSH_ACTION);
		registerReceiver(new WupMessageReceiver(), filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
	    // Let the system restart the service after it has been killed.
		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}
	
	@Override
	public void onDestroy()
	{
		Logger4.info(TAG, "onDestroy!");		
	}
}
