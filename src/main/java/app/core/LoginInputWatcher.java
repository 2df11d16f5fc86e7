/*
 * Text watcher that empties Login's password field after every edit of the field it watches, so a
 * password typed earlier does not stay after that text changes. The before and on callbacks do
 * nothing.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.duowan.kiwipad.simpleactivity.Login;

public class LoginInputWatcher implements TextWatcher {

    final Login login;

    public LoginInputWatcher(Login login)
    {
        this.login = login;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        ((EditText) Login.getPasswordView(login).getView()).setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
