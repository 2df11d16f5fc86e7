/*
 * Long-press version of the digit listener. It parses the tapped TextView's label and sends it to
 * the key listener's onKeyLongClick.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.duowan.kiwipad.channelpage.widgets.view.numeric.NumericKeyView;

public class DigitLongClickListener implements View.OnLongClickListener {
    final NumericKeyView view;

    public DigitLongClickListener(NumericKeyView sfpkview) {
        this.view = sfpkview;
    }

    @Override
    public boolean onLongClick(View v) {
        if (NumericKeyView.getKeyListener(view) != null) {
            TextView tv = (TextView) v;
            int code = Integer.valueOf(tv.getText().toString());
            NumericKeyView.getKeyListener(view).onKeyLongClick(code, code);
            // Returning true consumes the long press. Returning false, when there is no listener,
            // leaves it unconsumed so normal click handling can follow.
            return true;
        }
        return false;
    }
}
