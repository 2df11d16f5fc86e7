/*
 * Dialog button handler that only dismisses the dialog it was clicked in, using the
 * DialogInterface passed to onClick.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.fans.FansDetails;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    final FansDetails.FansDetailsFragment fragment;

    public DismissDialogListener(FansDetails.FansDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The DialogInterface argument is used rather than any stored dialog, so the same listener
        // works for any dialog it is attached to.
        dialogInterface.dismiss();
    }
}
