/*
 * Dismisses the web dialog when its close image is tapped.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

final class WebDialogCloseClickListener implements View.OnClickListener {

    final Dialog dialog;

    WebDialogCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
