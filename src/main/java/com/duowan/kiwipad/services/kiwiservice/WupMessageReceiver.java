/*
 * Receives push broadcasts carrying a PushMsg under "data" and takes its PushEntity. It logs the
 * entity's type, alert and action with the message's packet, then submits the entity to
 * PushNotifier. A missing message or entity is logged as an error and nothing is submitted.
 */
package com.duowan.kiwipad.services.kiwiservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.push.PushEntity;
import com.duowan.push.PushMsg;

import app.core.Logger4;
import app.core.PushConstants;
import app.core.PushNotifier;

public class WupMessageReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context arg0, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        PushMsg pushMsg = (PushMsg) bundle.get("data");
        if (pushMsg == null)
            Logger4.error(this, "!!!!!!!PushMsg is null!!!!!!");
        else
        {
            PushEntity pushEntity = pushMsg.getPush();
            if (pushEntity == null)
                Logger4.error(this, "!!!!!!!pushEntity is null!!!!!!");
            else
            {
                // The format uses %d for the push type, so getPushType must return an integer type
                // or String.format throws.
                Logger4.info(String.format(PushConstants.pushTag +
                        " WupMessageReceiver : pushMessage,PushType = %d, alert = %s, action = %s, package = %s", 
                        pushEntity.getPushType(), pushEntity.alert, pushEntity.action, pushMsg.getPacket()));
                PushNotifier.submitEntity(pushEntity);
            }
        }
    }
}
