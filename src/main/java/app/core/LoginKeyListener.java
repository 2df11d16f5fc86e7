/*
 * Key handler that moves focus to Login's password field when Enter is released, so the user can
 * move on with the keyboard.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.duowan.kiwipad.simpleactivity.Login;

public class LoginKeyListener implements View.OnKeyListener {

    final Login login;

    public LoginKeyListener(Login login)
    {
        this.login = login;
    }

    @Override
    public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        boolean flag;

        flag = false;

        // Only KEYCODE_ENTER (66) with ACTION_UP (1) is consumed. The down event and all other
        // keys return false, so ordinary typing goes on as normal.
        if (paramInt == 66) {
            if (paramKeyEvent.getAction() == 1) {
                ((EditText) Login.getPasswordView(login).getView()).requestFocus();
                flag = true;
            }
        }
        return flag;
    }
}
