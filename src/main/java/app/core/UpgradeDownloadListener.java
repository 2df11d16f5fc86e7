/*
 * Relays UpgradeModule download events to the owning dialog's upgrade view and shows toasts at
 * start and on error. The view and the application context are each checked for null on every
 * event, so events arriving after either is gone are skipped.
 */
package app.core;

import android.widget.Toast;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.upgrade.UpgradeDialog;
import com.duowan.sdk.upgrade.UpgradeModule;

class UpgradeDownloadListener implements UpgradeModule.OnApkDownLoadingListener {
    final UpgradeDialogClickListener owner;

    UpgradeDownloadListener(UpgradeDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart() {
        // The upgrade view may be absent, so each event checks for it first.
        if (UpgradeDialog.getUpgradeView(owner.dialog) != null) {
            UpgradeDialog.getUpgradeView(owner.dialog).onStart();
        }
        if (KiwiApplication.gContext != null) {
            Toast.makeText(KiwiApplication.gContext, R.string.update_downloading,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadProgress(long current, long total) {
        if (UpgradeDialog.getUpgradeView(owner.dialog) != null) {
            // Both counts are narrowed to int before they reach the view.
            UpgradeDialog.getUpgradeView(owner.dialog).onProgress((int) current, (int) total);
        }
    }

    @Override
    public void onDownloadComplete() {
        if (UpgradeDialog.getUpgradeView(owner.dialog) != null) {
            UpgradeDialog.getUpgradeView(owner.dialog).onFinish();
        }
        // The dialog closes only on completion; on error it stays open showing the failure.
        owner.dialog.dismiss();
    }

    @Override
    public void onDownloadError() {
        if (UpgradeDialog.getUpgradeView(owner.dialog) != null) {
            UpgradeDialog.getUpgradeView(owner.dialog).onFail();
        }
        // The toast is skipped when no global context is available.
        if (KiwiApplication.gContext != null) {
            Toast.makeText(KiwiApplication.gContext, R.string.update_failed, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
