package com.duowan.kiwipad.services.kiwiservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.kiwipad.services.kiwiservice.entity.PushMessage;

import app.core.PushNotifier;

/**
 * 
 * The receiver takes the PushMessage from the broadcast and
 * hands it to PushNotifier.
 */
 
public class NotifyReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive( Context arg, Intent data )
	{	
		Bundle bundle = data.getExtras();
		PushMessage pushMessage = (PushMessage) bundle.get("notify_data");

		PushNotifier.handleMessage(pushMessage);
	}
}
