/*
 * Handles AppDownloader's no-network prompt: the positive button opens the system network
 * settings, any other button does nothing, and no download is started from here.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

class NetworkSettingsListener implements DialogInterface.OnClickListener {

    final AppDownloader owner;
    final Activity activity;

    NetworkSettingsListener(AppDownloader owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ActivityHelper2.openNetworkSettings(activity);
        }
    }
}
