/*
 * Handles the update dialog's ignore button by sending the update-ignore call through BizFacade
 * and closing the dialog.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.updatedialog.UpdateDialog;
import com.duowan.sdk.def.E_Interface_Biz;

public class UpdateIgnoreClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    public UpdateIgnoreClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The ignore call is sent before the dialog closes.
        BizFacade.callInterface(E_Interface_Biz.E_updateIgnore);
        dialog.dismiss();
    }

}
