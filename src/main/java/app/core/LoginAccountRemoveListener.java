/*
 * Click handler for a row's remove control. Instead of deleting anything, it asks Login to show
 * the removal dialog for its account.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.Login;
import com.duowan.sdk.def.Tables;

public class LoginAccountRemoveListener implements View.OnClickListener {

    final Tables.UserAccount account;
    final Login login;

    public LoginAccountRemoveListener(Login login, Tables.UserAccount account)
    {
        this.login = login;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        Login.showRemoveAccountDialog(login, account);
    }
}
