/*
 * Click handler on the settings screen that logs out a signed-in user or, if no user is signed in,
 * opens the login popup.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.simpleactivity.Login;
import com.duowan.kiwipad.simpleactivity.Setting;

public class SettingLoginClickListener implements View.OnClickListener {

    final Setting setting;

    public SettingLoginClickListener(Setting setting)
    {
        this.setting = setting;
    }

    @Override
    public void onClick(View paramView) {
        if (BizFacade.isUserLoggedIn()) {
            ViewBinder.newInstance(LoginModel.class).logOut();
        } else {
            // The new Login fragment gets "fromsetting" set to true in its arguments. It is shown
            // under the tag "loginfragment", which LoginFragmentRemoveCallback uses to remove it
            // again.
            PopupFragment popupfragment = FragmentNavigator.getInstance()
                    .getFragment();
            Login login = new Login();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromsetting", true);
            login.setArguments(bundle);
            popupfragment.showFragment(login, "loginfragment", "loginfragment");
        }
    }
}
