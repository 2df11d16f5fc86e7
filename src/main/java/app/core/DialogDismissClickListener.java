/*
 * Dialog button handler that closes its own dialog whenever one of its buttons is pressed.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.fans.FansHost;

public class DialogDismissClickListener implements
        DialogInterface.OnClickListener {

    final FansHost.FansHostFragment fragment;

    public DialogDismissClickListener(FansHost.FansHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so positive, negative and neutral buttons all just
        // dismiss.
        dialog.dismiss();
    }
}
