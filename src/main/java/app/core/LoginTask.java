package app.core;

import com.duowan.biz.login.LoginModel;
import com.duowan.sdk.def.Tables;

/**
 * Logs in with a stored account (any account type, with its token).
 */
public class LoginTask implements Runnable {

    final LoginModel model;
    final Tables.UserAccount account;

    public LoginTask(LoginModel model, Tables.UserAccount account) {
        this.model = model;
        this.account = account;
    }

    @Override
    public void run() {
        LoginModel.performLoginOf(model, account);
    }
}
