/*
 * Routes the positive button of a server-queued alert to the entry's positiveUrl through
 * AppDialogs.handleLinkClick. Other buttons do nothing.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.duowan.biz.dynamicActivity.DAModel;

final class DialogInfoClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    final DAModel.DialogInfo dialogInfo;

    DialogInfoClickListener(Activity activity, DAModel.DialogInfo dialogInfo) {
        this.activity = activity;
        this.dialogInfo = dialogInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // showDialogQueue attaches this listener only when positiveUrl is non-empty.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String linkUrl = dialogInfo.positiveUrl;
            AppDialogs.handleLinkClick(activity, linkUrl);
        }
    }
}
