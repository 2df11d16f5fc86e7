/*
 * Passes keypad presses to a NumericSpinnerTextView. Clicks hand type and param to editTextNumber,
 * and long clicks do the same except for type 11, which clears the text instead.
 * NumericKeyClearLongClickListener sends type 11, so a long press on that key empties the field.
 */
package app.core;

import com.duowan.kiwipad.channelpage.widgets.popupwindow.NumericKeyPad;
import com.duowan.kiwipad.channelpage.widgets.view.spinner.NumericSpinnerTextView;

class NumericSpinnerKeyPadListener implements NumericKeyPad.PadActionListener{

    final NumericSpinnerItemSelectedListener numericSpinnerItemSelectedListener;
    final NumericSpinnerTextView numericSpinnerTextView;

    NumericSpinnerKeyPadListener(NumericSpinnerItemSelectedListener numericSpinnerItemSelectedListener, NumericSpinnerTextView numericSpinnerTextView) {
        this.numericSpinnerItemSelectedListener = numericSpinnerItemSelectedListener;
        this.numericSpinnerTextView = numericSpinnerTextView;
    }

    @Override
    public void onKeyClick(int type, int param) {
        numericSpinnerTextView.editTextNumber(type, param);
    }

    @Override
    public void onKeyLongClick(int type, int param) {
        if (11 == type) {
            numericSpinnerTextView.clearText();
        } else {
            numericSpinnerTextView.editTextNumber(type, param);
        }
    }
}
