/*
 * Dialog handler that routes two buttons of a choice dialog to Login's sinaLoginClick and
 * qqLoginClick.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.simpleactivity.Login;

public class LoginThirdPartyDialogListener implements DialogInterface.OnClickListener {

    final Login login;

    public LoginThirdPartyDialogListener(Login login)
    {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // -2 is BUTTON_NEGATIVE and calls sinaLoginClick, and -3 is BUTTON_NEUTRAL and calls
        // qqLoginClick. The positive button (-1) and any other value do nothing.
        switch (paramInt) {
        case -2:
            login.sinaLoginClick();
            break;
        case -3:
            login.qqLoginClick();
            break;
        default:
            break;
        }
    }
}
