/*
 * Dialog cancel handler: cancelling the dialog, for example with Back, calls
 * AppDialogs.logoutUser.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.simpleactivity.Login;

public class LoginCancelListener implements DialogInterface.OnCancelListener {

    final Login login;

    public LoginCancelListener(Login login)
    {
        this.login = login;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface) {
        AppDialogs.logoutUser();
    }
}
