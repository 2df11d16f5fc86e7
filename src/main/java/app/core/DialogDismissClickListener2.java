package app.core;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener2 implements View.OnClickListener {

    final Dialog dialog;

    DialogDismissClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses even after the dialog has been made non-cancelable.
        dialog.dismiss();
    }
}
