/*
 * Opens a new numeric keypad above the bet number view on each click. Its key presses are routed
 * back to that view through BetNumericPadCallback.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.supernatant.gambling.BetNumericView;
import com.duowan.kiwipad.channelpage.widgets.popupwindow.NumericKeyPad;

import java.lang.ref.WeakReference;

public class BetNumericPadOpener implements View.OnClickListener {
    final BetNumericView view;

    public BetNumericPadOpener(BetNumericView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        NumericKeyPad keypad = new NumericKeyPad(this.view.getContext(), new BetNumericPadCallback(this));
        keypad.showAsGoUp(this.view, 0, 0);
        // The view keeps only a weak reference, so it does not hold the popup alive. Each click
        // replaces the stored reference with the new keypad.
        BetNumericView.setNumericKeyPad(this.view, new WeakReference<NumericKeyPad>(keypad));
    }
}
