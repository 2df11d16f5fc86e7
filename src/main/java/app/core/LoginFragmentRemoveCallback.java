/*
 * Dialog button handler whose left button removes the popup fragment tagged "loginfragment". This
 * is the tag SettingLoginClickListener uses to show Login. The right button does nothing.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.Login;

public class LoginFragmentRemoveCallback implements DialogFactory.DialogButtonListener {

    final Login login;

    public LoginFragmentRemoveCallback(Login login)
    {
        this.login = login;
    }

    @Override
    public void onLeftClick(View paramView) {
        // A false result from removeFragment is only logged, and the removal is not retried.
        if (!FragmentNavigator.getInstance().getFragment().removeFragment("loginfragment")) {
            Logger4.error(this, "fail to remove login fragment");
        }
    }

    @Override
    public void onRightClick(View paramView) {
    }
}
