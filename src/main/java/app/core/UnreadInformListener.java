/*
 * Broadcasts the unread action from the service whenever the has_unread_inform preference changes
 * to true. A change to false, or a change to any other key, sends nothing.
 */
package app.core;

import android.content.Intent;
import android.content.SharedPreferences;

import com.duowan.kiwipad.services.kiwiservice.KiwiService;

public class UnreadInformListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final KiwiService service;

    public UnreadInformListener(KiwiService service) {
        this.service = service;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(PushConstants.hasUnreadInform) && sharedPreferences.getBoolean(PushConstants.hasUnreadInform, false)) {
            service.sendBroadcast(new Intent(PushConstants.unreadAction));
        }
    }

}
