/*
 * Forwards an AppDialog's dismissal to the dialog's own listener, whatever closed it (a button,
 * the back key or code). The DialogInterface argument is not used.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.channelpage.supernatant.titlebar.AppDialog;

public class AppDialogDismissListener implements DialogInterface.OnDismissListener {
    final AppDialog dialog;

    public AppDialogDismissListener(AppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Does nothing when no listener is set.
        if (AppDialog.getListener(this.dialog) != null) {
            AppDialog.getListener(this.dialog).onDismiss();
        }
    }
}
