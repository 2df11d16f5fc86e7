/*
 * Handles the only button of AppDownloader's progress dialog: it cancels the HTTP download if one
 * is still running and always shows a cancellation toast.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.R;

class CancelDownloadListener implements DialogInterface.OnClickListener {

    final AppDownloader owner;

    CancelDownloadListener(AppDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (null != owner.downloadTask) {
            owner.downloadTask.cancel(true);
        }
        AppUtils2.showToast(R.string.download_cancel);
    }
}
