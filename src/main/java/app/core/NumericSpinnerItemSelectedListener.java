/*
 * Opens a numeric keypad popup when the spinner's edit entry is selected. The pad is held only
 * through a WeakReference stored on the spinner. It is rebuilt whenever that reference is missing
 * or cleared, and reused otherwise. Each selection installs a fresh NumericSpinnerKeyPadListener
 * bound to the spinner's edit text view. The pad is shown above that view only if it is not
 * already showing.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.widgets.popupwindow.NumericKeyPad;
import com.duowan.kiwipad.channelpage.widgets.view.spinner.NumericSpinner;
import com.duowan.kiwipad.channelpage.widgets.view.spinner.NumericSpinnerTextView;

import java.lang.ref.WeakReference;

public class NumericSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener{

    final NumericSpinner numericSpinner;

    final Context mContext;

    public NumericSpinnerItemSelectedListener(NumericSpinner numericSpinner, Context context) {
        this.numericSpinner = numericSpinner;
        this.mContext = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selections at any other position are ignored.
        if (position == NumericSpinner.getEditPosition(numericSpinner)) {
            NumericSpinnerTextView numericSpinnerTextView = (NumericSpinnerTextView) numericSpinner.findViewById(R.id.spinner_edit);
            if (numericSpinnerTextView != null) {
                if (NumericSpinner.getKeyPadRef(numericSpinner) == null || NumericSpinner.getKeyPadRef(numericSpinner).get() == null) {
                    NumericKeyPad numericKeyPad = new NumericKeyPad(mContext);
                    NumericSpinner.setKeyPadRef(numericSpinner, new WeakReference(numericKeyPad));
                }
                // Read back through the weak reference, so get() can return null here; the null
                // check below covers that case.
                NumericKeyPad numericKeyPad = (NumericKeyPad) NumericSpinner.getKeyPadRef(numericSpinner).get();
                if (numericKeyPad != null) {
                    numericKeyPad.setNumericKeyListener(new NumericSpinnerKeyPadListener(this, numericSpinnerTextView));
                    if (!numericKeyPad.isShowing()) {
                        numericKeyPad.showAsGoUp(numericSpinnerTextView, NumericSpinner.getPadOffsetX(), NumericSpinner.getPadOffsetY());
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
