/*
 * Forwards a digit key tap to the NumericKeyView's key listener, using the tapped TextView's label
 * as the key code.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.duowan.kiwipad.channelpage.widgets.view.numeric.NumericKeyView;

public class DigitClickListener implements View.OnClickListener {
    final NumericKeyView view;

    public DigitClickListener(NumericKeyView sfpkview) {
        this.view = sfpkview;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored.
        if (NumericKeyView.getKeyListener(view) != null) {
            TextView tv = (TextView) v;
            // The label must parse as an integer. For example, "7" gives code 7, which is passed
            // as both arguments.
            int code = Integer.valueOf(tv.getText().toString());
            NumericKeyView.getKeyListener(view).onKeyClick(code, code);
        }
    }
}
