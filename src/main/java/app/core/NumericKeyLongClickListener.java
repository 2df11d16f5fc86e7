/*
 * Long-click handler that forwards onKeyLongClick(10, 10) to the view's key listener. It returns
 * true only when a listener exists, so otherwise the long press is reported unconsumed to Android.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.widgets.view.numeric.NumericKeyView;

public class NumericKeyLongClickListener implements View.OnLongClickListener {

    final NumericKeyView numericKeyView;

    public NumericKeyLongClickListener(NumericKeyView numericKeyView) {
        this.numericKeyView = numericKeyView;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean response = false;
        if (NumericKeyView.getKeyListener(numericKeyView) != null) {
            NumericKeyView.getKeyListener(numericKeyView).onKeyLongClick(10, 10);
            response = true;
        }
        return response;

    }
}
