package app.core;

import com.duowan.biz.login.LoginModel;

/**
 * Sends the edited nick name and signature to the server.
 */
public class ModifyInfoTask implements Runnable {

    final LoginModel model;

    public ModifyInfoTask(LoginModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        LoginModel.sendUserInfoOf(model);
    }
}
