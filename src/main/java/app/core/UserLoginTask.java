package app.core;

import com.duowan.biz.login.LoginModel;
import com.duowan.sdk.def.Tables;

/**
 * Logs in with a typed account name and password (account type 0).
 */
public class UserLoginTask implements Runnable {

    final LoginModel model;
    final String username;
    final String password;

    public UserLoginTask(LoginModel model, String username, String password) {
        this.model = model;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        LoginModel.performLoginOf(model, new Tables.UserAccount(username, password, 0));
    }
}
