/*
 * Bridges NumericKeyView key events to a NumericKeyPad's action listener, passing every click and
 * long click through unchanged.
 */
package app.core;

import com.duowan.kiwipad.channelpage.widgets.popupwindow.NumericKeyPad;
import com.duowan.kiwipad.channelpage.widgets.view.numeric.NumericKeyView;

public class NumericKeyForwarder implements NumericKeyView.KeyEventListener {
    final NumericKeyPad pad;
    final NumericKeyPad.PadActionListener listener;

    public NumericKeyForwarder(NumericKeyPad nnpadinst, NumericKeyPad.PadActionListener listener) {
        this.pad = nnpadinst;
        this.listener = listener;
    }

    @Override
    public void onKeyClick(int prekey, int n) {
        listener.onKeyClick(prekey, n);
        // Key code 10 closes the pad, but only after the listener has handled it. Long presses
        // never close the pad.
        if (10 == prekey) {
            pad.dismiss();
        }
    }

    @Override
    public void onKeyLongClick(int prekey, int n) {
        listener.onKeyLongClick(prekey, n);
    }
}
