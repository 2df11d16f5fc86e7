package app.core;

import com.duowan.biz.login.LoginModel;

/**
 * Logs the current user out.
 */
public class LogoutTask implements Runnable {

    final LoginModel model;

    public LogoutTask(LoginModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        LoginModel.performLogoutOf(model);
    }
}
