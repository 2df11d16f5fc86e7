/*
 * Click handler for a KiwiAlert's neutral button. It dismisses the alert first, then reports
 * BUTTON_NEUTRAL to the alert's listener when one is set.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwipad.ui.KiwiAlert;

public class KiwiAlertNeutralListener implements View.OnClickListener {

    final KiwiAlert alert;

    public KiwiAlertNeutralListener(KiwiAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        alert.dismiss();
        // With no listener set, pressing the button only dismisses the alert.
        if (KiwiAlert.getListener(alert) != null) {
            // triggers the handler
            KiwiAlert.getListener(alert).onClick(alert, DialogInterface.BUTTON_NEUTRAL);
        }
    }

}
