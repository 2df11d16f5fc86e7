/*
 * Marks an upgrade as installing and then fires the event that asks for the upgrade dialog. The
 * flag is set before firing, so it is already true when the event goes out.
 */
package app.core;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

public class ShowUpgradeDialogRunnable implements Runnable {

    final KiwiApplication app;

    public ShowUpgradeDialogRunnable(KiwiApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        UpgradeFlags.installing.setValue(true);
        Event_Axn.RequestShowUpgradeDialog.fire();
    }


}
