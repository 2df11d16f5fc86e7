/*
 * Click handler for a NumericKeyView key that forwards onKeyClick(10, 10) to the view's key
 * listener. It does nothing when no listener is set.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.widgets.view.numeric.NumericKeyView;

public class NumericKeyClickListener implements View.OnClickListener {

    final NumericKeyView numericKeyView;

    public NumericKeyClickListener(NumericKeyView numericKeyView) {
        this.numericKeyView = numericKeyView;

    }

    @Override
    public void onClick(View v) {
        if (NumericKeyView.getKeyListener(numericKeyView) != null) {
            NumericKeyView.getKeyListener(numericKeyView).onKeyClick(10, 10);
        }
    }
}
