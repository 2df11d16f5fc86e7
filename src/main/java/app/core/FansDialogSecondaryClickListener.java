/*
 * Click handler for a KiwiFansDialog button. It dismisses the dialog, then forwards the click to
 * the listener from getBottonListener if one is set.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwipad.ui.KiwiFansDialog;

public class FansDialogSecondaryClickListener implements View.OnClickListener {

    final KiwiFansDialog dialog;

    public FansDialogSecondaryClickListener(KiwiFansDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The listener receives BUTTON_NEUTRAL like the other fans-dialog buttons, so only the
        // chosen listener identifies this button. The dialog is already dismissed when it runs.
        if (KiwiFansDialog.getBottonListener(dialog) != null) {
            // triggers the handler
            KiwiFansDialog.getBottonListener(dialog).onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
        }
    }

}
