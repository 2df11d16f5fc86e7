/*
 * Click handler that opens the suggestion dropdown of Login's account field, an
 * AutoCompleteTextView, so its suggestions appear without typing first.
 */
package app.core;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.duowan.kiwipad.simpleactivity.Login;

public class LoginDropDownListener implements View.OnClickListener {

    final Login login;

    public LoginDropDownListener(Login login)
    {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        ((AutoCompleteTextView) Login.getAccountView(login).getView()).showDropDown();
    }
}
