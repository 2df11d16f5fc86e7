/*
 * Handles the update dialog's confirm button by reading the APK's MD5 and URL from the dialog
 * arguments and starting the download or install. It shows a message matching the result and
 * always dismisses the dialog.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.updatedialog.UpdateDialog;

public class UpdateDialogClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    public UpdateDialogClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Bundle arg = dialog.getArguments();

        // Without arguments there is nothing to download, so the dialog reports failure, closes
        // and stops here.
        if (arg == null) {
            UpdateDialog.showMessage(dialog, R.string.update_failed);
            dialog.dismiss();
            Logger4.error("UpdateDialog","start down load error bundle null");
            return;
        }

        // Both values are required; a null or empty value takes the same failure path as missing
        // arguments.
        String updateApkFileMD5 = arg.getString("update_apk_md5");
        String updateApkFileUrl = arg.getString("update_apk_url");

        if (updateApkFileMD5 == null || updateApkFileUrl == null ||updateApkFileMD5.isEmpty() || updateApkFileUrl.isEmpty()) {
            UpdateDialog.showMessage(dialog, R.string.update_failed);
            dialog.dismiss();
            Logger4.error("UpdateDialog","start down load error md5 or url null");
            return;
        }

        // Error text logged when the starter reports result 2.
        String start_down_load = "start down load error";
        // 0: install, 1: download started, 2: error
        switch (AutoDownloadInstaller.startDownloadWithResId(AppContextProvider.getContext(),
                updateApkFileMD5, updateApkFileUrl, 2, R.drawable.app_icon, R.string.app_name,
                null)) {
            // Install needs no message, so only a log entry is written.
            case 0:
            {
                Logger4.info("UpdateDialog", "start install");
                break;
            }
            case 1: {
                UpdateDialog.showMessage(dialog, R.string.update_downloading);
                Logger4.info("UpdateDialog", "start down load update file");
                break;
            }
            case 2: {
                UpdateDialog.showMessage(dialog, R.string.update_failed);
                Logger4.error("UpdateDialog", start_down_load);
                break;
            }
        }
        // Any result outside 0 to 2 shows no message, but the dialog is still dismissed.
        dialog.dismiss();
    }
}
