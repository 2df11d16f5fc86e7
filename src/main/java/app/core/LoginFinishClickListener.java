/*
 * Dialog button handler whose left button finishes the activity hosting the Login fragment through
 * ActivityLauncher. The right button does nothing.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.Login;

public class LoginFinishClickListener implements DialogFactory.DialogButtonListener {

    final Login login;

    public LoginFinishClickListener(Login login)
    {
        this.login = login;
    }

    @Override
    public void onLeftClick(View paramView) {
        ActivityLauncher.getInstance().finish(login.getActivity());
    }

    @Override
    public void onRightClick(View paramView) {
    }
}
