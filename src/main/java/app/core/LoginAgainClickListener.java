/*
 * Handles the positive button of the logged-in-elsewhere alert by logging in again with the stored
 * account.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.login.LoginModel;
import com.duowan.sdk.def.Tables;

final class LoginAgainClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The account is read when the button is clicked, so it reflects AppConfig2 at that
            // moment.
            Tables.UserAccount userAccount = AppConfig2.userAccount.getValue();
            ViewBinder.newInstance(LoginModel.class).login(userAccount);
        }
    }

}
