/*
 * Dialog handler on the splash screen that exits the app when the negative button is pressed.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.simpleactivity.SplashActivity;

public class SplashExitDialogListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    public SplashExitDialogListener(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // -2 is DialogInterface.BUTTON_NEGATIVE. The positive or neutral button does nothing here.
        if (paramInt == -2)
            AppLifecycleHelper.exitApp();
    }
}
