/*
 * Broadcast receiver that, for each intent whose action is HEART_BEAT, marshals an empty packet
 * and sends it through YYSdk.sendRequest using the packet's own module and message types; other
 * actions are ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratevik.base.YYSdkService;
import com.bratevik.jni.YYSdk;

public class HeartBeatReceiver extends BroadcastReceiver {

    final YYSdkService service;

    public HeartBeatReceiver(YYSdkService owner) {
        service = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("HEART_BEAT")) {
            Messages2.EmptyPacket packet = new Messages2.EmptyPacket();
            YYSdk.sendRequest(packet.getModuleType(), packet.getMessageType(), packet.marshall());
        }
    }
}
