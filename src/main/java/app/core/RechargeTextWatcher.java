package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.duowan.kiwipad.simpleactivity.Recharge;

/**
 * A typed amount becomes the recharge amount while the input has focus; empty or unreadable text
 * counts as 0.
 */
public class RechargeTextWatcher implements TextWatcher {

    final Recharge recharge;

    public RechargeTextWatcher(Recharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Leaving the input empties it; that must not undo an amount picked from the grid.
        if (!Recharge.inputAmountFrom(recharge).getView().hasFocus()) {
            return;
        }
        double amount = 0;
        try {
            amount = Double.parseDouble(s.toString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        Recharge.updateAmountFrom(recharge, amount);
    }
}
