package app.core;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.login.LoginModel;
import com.duowan.sdk.def.Tables;

/**
 * Logs in with a third-party identity as a temporary user (account type 255), the login info
 * travelling as the token. The nick name is kept so the profile can show it once logged in.
 */
public class ThirdLoginTask implements Runnable {

    final LoginModel model;
    final String id;
    final String nickName;
    final String loginInfo;

    public ThirdLoginTask(LoginModel model, String id, String nickName, String loginInfo) {
        this.model = model;
        this.id = id;
        this.nickName = nickName;
        this.loginInfo = loginInfo;
    }

    @Override
    public void run() {
        PreferenceStore.getInstance(BaseApp.gContext).putString("lastThirdNick", nickName);
        Tables.UserAccount account = new Tables.UserAccount(id, "", 255);
        account.token = loginInfo;
        LoginModel.performLoginOf(model, account);
    }
}
