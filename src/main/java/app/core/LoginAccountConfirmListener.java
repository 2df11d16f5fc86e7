/*
 * Confirmation dialog handler that removes one saved account when the user accepts.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.simpleactivity.Login;
import com.duowan.sdk.def.Tables;

public class LoginAccountConfirmListener implements DialogInterface.OnClickListener {

    final Tables.UserAccount account;
    final Login login;

    public LoginAccountConfirmListener(Login login, Tables.UserAccount account)
    {
        this.login = login;
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // -1 is DialogInterface.BUTTON_POSITIVE. The negative or neutral button, or any other
        // value, leaves the account in place.
        if (-1 == paramInt)
            Login.removeAccount(login, account);
    }
}
