/*
 * Key handler that starts a login when Enter is released in the field it watches.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwipad.simpleactivity.Login;

public class LoginEnterKeyListener implements View.OnKeyListener {

    final Login login;

    public LoginEnterKeyListener(Login login)
    {
        this.login = login;
    }

    @Override
    public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        boolean flag;

        flag = false;

        // 66 is KEYCODE_ENTER and action 1 is ACTION_UP, so only the release calls doLogin, once
        // per press. The Enter down event and all other keys return false and keep their default
        // handling.
        if (paramInt == 66) {
            if (paramKeyEvent.getAction() == 1) {
                Login.doLogin(login);
                flag = true;
            }
        }
        return flag;
    }
}
