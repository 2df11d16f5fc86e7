/*
 * Reads a PushMessage from the "guess_extra" extra of a broadcast and splits its action string
 * into named parameters with PushHelper. It logs those parameters and passes name, count, type and
 * bet to the subclass's onGuessReceived.
 */
package com.duowan.kiwipad.services.kiwiservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.kiwipad.services.kiwiservice.entity.PushMessage;

import java.util.Map;

import app.core.Logger4;
import app.core.PushConstants;
import app.core.PushHelper;

// GuessReceiver receive guess action broadcast by BroadcastReceiver
public abstract class GuessReceiver extends BroadcastReceiver
{
	public final static String CODE_1 = "1";
	public final static String CODE_2 = "2";

	@Override
	public void onReceive(Context arg, Intent data)
	{
		PushMessage pushMessage = (PushMessage) data.getExtras().get("guess_extra");
		Map<String,String> params = PushHelper.parseParams(pushMessage.action);

	    Logger4.info(PushConstants.pushTag +
		          String.format(" GuessReceiver receiver PushMessage, name = %s, count = %s, type = %s, bet = %s",
	            		        params.get("name"), params.get("count"), params.get("type"), params.get("bet")));

		// A missing name or bet reaches the subclass as an empty string. Count and type are passed
		// through unchanged and may be null.
		onGuessReceived(
			params.get("name") == null ? "" : params.get("name"),
            params.get("count"),
            params.get("type"),
            params.get("bet") == null ? "" : params.get("bet")
        );
	}

    public abstract void onGuessReceived(String name, String count, String type, String bet);

}
