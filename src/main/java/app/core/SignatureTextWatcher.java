/*
 * Caps the signature field at 40 units, as measured by UserInfoActivity.getTextLength. An edit
 * that goes over the limit is undone with a toast by restoring the last accepted text.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.simpleactivity.UserInfoActivity;

public class SignatureTextWatcher implements TextWatcher {

    final UserInfoActivity activity;

    public SignatureTextWatcher(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The most recent text within the limit, restored whenever an edit goes over it.
     */
    private String lastText;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The setText below re-enters this method with lastText, which is within the limit and is
        // simply stored again.
        if (UserInfoActivity.getTextLength(activity, s) > 40) {
            AppUtils2.showToast(R.string.too_long_sign);
            EditText signText = (EditText) UserInfoActivity.getSignHolder(activity).getView();
            int index = signText.getSelectionStart();
            signText.setText(lastText);
            // Worked example: typing at the end of a 40-long text leaves the cursor at 41, so
            // newIndex is 40 and min(40, 40) places it at the end of the restored text.
            int newIndex = index - 1;
            newIndex = Math.min(newIndex, lastText.length());
            signText.setSelection(newIndex);
        }
        else {
            lastText = s.toString();
        }
    }
}
