package app.core;

import android.content.Intent;

import com.duowan.ark.app.BaseApp;

/**
 * Sends a named broadcast inside the app.
 */
public class Broadcasts {

    public static void publish(String action) {
        if (action == null || BaseApp.gContext == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(BaseApp.gContext.getPackageName());
        BaseApp.gContext.sendBroadcast(intent);
    }
}
