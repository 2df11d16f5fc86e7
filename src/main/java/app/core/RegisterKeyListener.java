/*
 * Key handler that makes Enter either submit the registration or move focus to the first invalid
 * field.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwipad.simpleactivity.Register;

public class RegisterKeyListener implements View.OnKeyListener {

    final Register register;

    public RegisterKeyListener(Register register)
    {
        this.register = register;
    }

    @Override
    public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        boolean flag;

        flag = false;

        // On the release of KEYCODE_ENTER (66, ACTION_UP 1), an enabled submit button submits.
        // Otherwise an invalid account gets focus before an invalid password. If submit is
        // disabled but both fields are valid, nothing happens, yet the key is still consumed.
        if (paramInt == 66) {
            if (paramKeyEvent.getAction() == 1) {
                if (Register.getSubmitButton(register).isEnabled2())
                    Register.submit(register);
                else if (!Register.isAccountValid(register))
                    Register.getAccountView(register).requestFocus2();
                else if (!Register.isPasswordValid(register))
                    Register.getPasswordView(register).requestFocus2();
                flag = true;
            }
        }
        return flag;
    }
}
