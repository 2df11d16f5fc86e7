/*
 * Text watcher that keeps the sign text at or under 40, as measured by SignActivity.getSignLength,
 * by rolling back any edit that goes over.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.simpleactivity.SignActivity;

public class SignInputWatcher implements TextWatcher {

    /**
     * The last text accepted under the limit, which an over-long edit is rolled back to.
     */
    private String lastText = "";
    final SignActivity activity;

    public SignInputWatcher(SignActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (SignActivity.getSignLength(activity, editable) <= 40)
            lastText = editable.toString();
        else {
            AppUtils2.showToast(R.string.too_long_sign);
            EditText edittext = (EditText) SignActivity.getSignView(activity).getView();
            int i = edittext.getSelectionStart();
            // setText runs this watcher again with lastText, which was accepted before, so it
            // passes and is stored again. The caret moves one left of where it was, capped at the
            // text end: caret 6 after typing into a 5-character text gives min(5, 5) = 5.
            edittext.setText(lastText);
            edittext.setSelection(Math.min(i - 1, lastText.length()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
