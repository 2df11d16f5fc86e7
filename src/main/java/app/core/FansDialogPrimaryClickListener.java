/*
 * Click handler for a KiwiFansDialog button. It dismisses the dialog, then forwards the click to
 * the dialog's top listener if one is set.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwipad.ui.KiwiFansDialog;

public class FansDialogPrimaryClickListener implements View.OnClickListener {

    final KiwiFansDialog dialog;

    public FansDialogPrimaryClickListener(KiwiFansDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Every fans-dialog button reports BUTTON_NEUTRAL, so the listener, not the button code,
        // tells the buttons apart. The dialog is already dismissed by the time it runs.
        if (KiwiFansDialog.getTopListener(dialog) != null) {
            // triggers the handler
            KiwiFansDialog.getTopListener(dialog).onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
        }
    }
}
