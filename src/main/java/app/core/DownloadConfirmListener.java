/*
 * Answers AppDownloader's download question: only the positive button continues, into
 * startDownloadFlow with its network checks, and any other button does nothing.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final AppDownloader owner;
    final Activity activity;

    DownloadConfirmListener(AppDownloader owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            owner.startDownloadFlow(activity);
        }
    }
}
