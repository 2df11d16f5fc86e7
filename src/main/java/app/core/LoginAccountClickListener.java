/*
 * Click handler bound to one saved account row. A tap passes that account to Login.selectAccount.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.Login;
import com.duowan.sdk.def.Tables;

public class LoginAccountClickListener implements View.OnClickListener {

    /**
     * The account is fixed for the listener's lifetime, so a row showing another account needs a
     * new listener.
     */
    final Tables.UserAccount account;
    final Login login;

    public LoginAccountClickListener(Login login, Tables.UserAccount account)
    {
        this.login = login;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        Login.selectAccount(login, account);
    }
}
