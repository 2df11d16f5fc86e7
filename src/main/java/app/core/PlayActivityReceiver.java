/*
 * Broadcast receiver tied to one play activity, which it stores at construction; its onReceive
 * leaves every received intent unhandled.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.kiwipad.recordervedio.VideoPlayActivty;

public class PlayActivityReceiver extends BroadcastReceiver {

    final VideoPlayActivty activity;
    public PlayActivityReceiver(VideoPlayActivty activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
    }
    

}
