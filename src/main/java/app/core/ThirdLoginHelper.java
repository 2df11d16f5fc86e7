package app.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.duowan.biz.login.LoginModel;

/**
 * Third-party login through the portal's web page: the page runs in ThirdBind, which returns the
 * bound account number as the "yy" extra, and that number logs in as a temporary user.
 */
public class ThirdLoginHelper {

    private static final String THIRD_LOGIN_URL = "https://www.portal.example/login/third?type=";
    /**
     * Request code ChannelNavigator.openThirdBind starts ThirdBind with.
     */
    private static final int THIRD_BIND_REQUEST = 44;

    final LoginModel model;

    public ThirdLoginHelper(LoginModel model) {
        this.model = model;
    }

    public void login(Activity activity, int loginType) {
        ChannelNavigator.openThirdBind(activity, THIRD_LOGIN_URL + loginType);
    }

    public void onAuthorizeResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != THIRD_BIND_REQUEST) {
            return;
        }
        String yy = data == null ? null : data.getStringExtra("yy");
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(yy)) {
            Logger4.info("ThirdLoginHelper", "third login not authorized: " + resultCode);
            return;
        }
        model.thirdLogin(yy, yy, yy);
    }
}
