/*
 * Handles clicks on an AppDialog's two buttons. The dialog's listener, when set, gets the clicked
 * button's id, and then the dialog is dismissed.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.AppDialog;

public class AppDialogButtonClickListener implements View.OnClickListener {

    final AppDialog dialog;

    public AppDialogButtonClickListener(AppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.dialog_btn_positive:
        case R.id.dialog_btn_negative:
            // The listener is optional, and dismissal below still happens without one. Any other
            // view id falls to default and leaves the dialog open.
            if (AppDialog.getListener(this.dialog) != null) {
                AppDialog.getListener(this.dialog).onButtonClick(v.getId());
            }
            this.dialog.dismiss();
            break;
        default:
            break;
        }
    }
}
