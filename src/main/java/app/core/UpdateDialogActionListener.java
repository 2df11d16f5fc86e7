/*
 * Finishes the host DialogActivity when the update dialog is dismissed or cancelled.
 */
package app.core;

import com.duowan.kiwipad.updatedialog.DialogActivity;
import com.duowan.kiwipad.updatedialog.UpdateDialog;

public class UpdateDialogActionListener implements UpdateDialog.OnDismissListener {
    final DialogActivity activity;

    public UpdateDialogActionListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Dismissal and cancellation both finish the activity.
        activity.finish();
    }

    @Override
    public void onCancel2() {
        activity.finish();
    }
}
