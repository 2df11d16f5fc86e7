/*
 * Handles the mobile-network warning: the positive button, labelled continue, calls startDownload
 * directly, and any other button, including the negative switch-network one, calls
 * NetworkHelper.switchNetwork.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

class SwitchNetworkListener implements DialogInterface.OnClickListener {

    final AppDownloader owner;
    final Activity activity;

    SwitchNetworkListener(AppDownloader owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            owner.startDownload(activity);
        } else {
            NetworkHelper.switchNetwork(activity);
        }
    }
}
