/*
 * Focus handler that redraws the Login fragment's view when the watched field gains focus, and
 * logs that it did so.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.Login;

public class LoginFocusListener implements View.OnFocusChangeListener {

    final Login login;

    public LoginFocusListener(Login login)
    {
        this.login = login;
    }

    @Override
    public void onFocusChange(View paramView, boolean hasFocus) {
        // The null check skips a fragment whose view does not exist. Losing focus does nothing.
        if (hasFocus && login.getView() != null) {
            login.getView().invalidate();
            Logger4.info(login, "invalidate login ui");
        }
    }
}
