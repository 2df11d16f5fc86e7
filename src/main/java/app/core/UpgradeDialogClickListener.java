/*
 * Handles the upgrade dialog's confirm button by starting the UpgradeModule's download and
 * install, with progress reported back to the dialog.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.upgrade.UpgradeDialog;
import com.duowan.sdk.upgrade.UpgradeModule;

public class UpgradeDialogClickListener implements View.OnClickListener {
    final UpgradeDialog dialog;

    public UpgradeDialogClickListener(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UpgradeModule moduleUpgrade = ServiceLocator.getInstance().getModule(UpgradeModule.class);

        // The listener is registered before the download starts, so it is in place for the start
        // event; the dialog stays open until the download completes.
        moduleUpgrade.setOnApkDownLoadingListener(new UpgradeDownloadListener(this));
        moduleUpgrade.downLoadAndInstall();
    }
}
