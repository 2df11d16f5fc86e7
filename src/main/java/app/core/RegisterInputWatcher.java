/*
 * Text watcher that asks Register to recompute the submit state after every edit, so the submit
 * control follows the input as it is typed.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.duowan.kiwipad.simpleactivity.Register;

public class RegisterInputWatcher implements TextWatcher {

    final Register register;

    public RegisterInputWatcher(Register register)
    {
        this.register = register;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // This runs after the edit is applied, so updateSubmitState sees the new content. The
        // before and on callbacks do nothing.
        Register.updateSubmitState(register);
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
