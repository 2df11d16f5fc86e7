/*
 * Click handler that calls Register.submit directly. RegisterKeyListener makes the same call for
 * Enter, but only when the submit button is enabled.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.Register;

public class RegisterSubmitClickListener implements View.OnClickListener {

    final Register register;

    public RegisterSubmitClickListener(Register register)
    {
        this.register = register;
    }

    @Override
    public void onClick(View paramView) {
        Register.submit(register);
    }
}
