package app.core;

import com.duowan.kiwipad.channelpage.widgets.popupwindow.NumericKeyPad;

/**
 * Routes keypad presses back to the owning opener's BetNumericView.
 */
class BetNumericPadCallback implements NumericKeyPad.PadActionListener {
    final BetNumericPadOpener owner;

    BetNumericPadCallback(BetNumericPadOpener owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyLongClick(int id, int number) {
        this.owner.view.editTextNumber(id, number);
    }

    @Override
    public void onKeyClick(int id, int type) {
        // 11 is the clear key
        if (11 == id) {
            this.owner.view.clearText();
        } else {
            // Every other key (a digit or enter) reaches editTextNumber with its code as the
            // number.
            this.owner.view.editTextNumber(id, type);
        }
    }
}
