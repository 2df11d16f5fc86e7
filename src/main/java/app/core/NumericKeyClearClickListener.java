/*
 * Click handler for a NumericKeyView key that forwards onKeyClick(11, 11) to the view's key
 * listener. It does nothing when no listener is set.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.widgets.view.numeric.NumericKeyView;

public class NumericKeyClearClickListener implements View.OnClickListener{

    final NumericKeyView numericKeyView;

    public NumericKeyClearClickListener(NumericKeyView numericKeyView) {
        this.numericKeyView = numericKeyView;

    }

    @Override
    public void onClick(View v) {
        if (NumericKeyView.getKeyListener(numericKeyView) != null) {
            NumericKeyView.getKeyListener(numericKeyView).onKeyClick(11, 11);
        }
    }
}
