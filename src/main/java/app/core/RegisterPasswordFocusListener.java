/*
 * Focus handler that shows the password as plain text while its field has focus, then masks and
 * checks it when focus leaves.
 */
package app.core;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.duowan.kiwipad.simpleactivity.Register;

public class RegisterPasswordFocusListener implements View.OnFocusChangeListener {

    final Register register;

    public RegisterPasswordFocusListener(Register register)
    {
        this.register = register;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        EditText localEditText = (EditText) Register.getPasswordView(register).getView();
        if (paramBoolean) {
            // HideReturnsTransformationMethod only hides line breaks, so the password reads
            // unmasked. Selecting all lets the next keystroke replace the whole password.
            localEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            localEditText.selectAll();
        } else {
            // Masking is applied before checkPassword, so the field is hidden again whatever the
            // check does.
            localEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            Register.checkPassword(register);
        }
    }
}
