/*
 * Long-click handler that forwards onKeyLongClick(11, 11) to the view's key listener.
 * NumericSpinnerKeyPadListener clears the text on that type. It returns true only when a listener
 * exists, so otherwise the long press is reported unconsumed.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.widgets.view.numeric.NumericKeyView;

public class NumericKeyClearLongClickListener implements View.OnLongClickListener{

    final NumericKeyView numericKeyView;

    public NumericKeyClearLongClickListener(NumericKeyView numericKeyView) {
        this.numericKeyView = numericKeyView;

    }

    @Override
    public boolean onLongClick(View v) {
        boolean response = false;
        if (NumericKeyView.getKeyListener(numericKeyView) != null) {
            NumericKeyView.getKeyListener(numericKeyView).onKeyLongClick(11, 11);
            response = true;
        }
        return response;

    }
}
