/*
 * Focus handler that runs Register.validateAccount whenever the watched field loses focus. Gaining
 * focus does nothing.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.Register;

public class RegisterFocusListener implements View.OnFocusChangeListener {

    final Register register;

    public RegisterFocusListener(Register register)
    {
        this.register = register;
    }

    @Override
    public void onFocusChange(View paramView, boolean hasFocus) {
        if (hasFocus != true)
            Register.validateAccount(register);
    }
}
