/*
 * Focus handler that runs Register.validateForm whenever the watched field loses focus. Unlike
 * RegisterFocusListener, it calls validateForm instead of validateAccount.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.Register;

public class RegisterFocusLostListener implements View.OnFocusChangeListener {

    final Register register;

    public RegisterFocusLostListener(Register register)
    {
        this.register = register;
    }

    @Override
    public void onFocusChange(View paramView, boolean hasFocus) {
        if (hasFocus != true)
            Register.validateForm(register);
    }
}
