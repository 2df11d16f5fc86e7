/*
 * Handles the upgrade dialog's ignore button by telling the UpgradeModule to ignore the upgrade,
 * closing the dialog and firing the UpgradeIgnore event.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.upgrade.UpgradeDialog;
import com.duowan.sdk.upgrade.UpgradeModule;

public class UpgradeDialogIgnoreClickListener implements View.OnClickListener {
    final UpgradeDialog dialog;

    public UpgradeDialogIgnoreClickListener(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Ignore is recorded before the dialog closes and the event fires.
        ServiceLocator.getInstance().getModule(UpgradeModule.class).ignore();
        dialog.dismiss();
        Event_Axn.UpgradeIgnore.fire();
    }
}
