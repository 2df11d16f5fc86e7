/*
 * Click handler that forwards every click to Register.handleClick, leaving what the click does to
 * Register.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.Register;

public class RegisterClickListener implements View.OnClickListener {

    final Register register;

    public RegisterClickListener(Register register)
    {
        this.register = register;
    }

    @Override
    public void onClick(View paramView) {
        Register.handleClick(register);
    }
}
