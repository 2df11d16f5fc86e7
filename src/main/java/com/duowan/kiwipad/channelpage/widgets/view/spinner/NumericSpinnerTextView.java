package com.duowan.kiwipad.channelpage.widgets.view.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.kiwipad.channelpage.widgets.view.numeric.NumericTextView;

/**
 * The number a NumericSpinner's edit item shows, typed on the numeric key pad.
 */
public class NumericSpinnerTextView extends NumericTextView {

    public NumericSpinnerTextView(Context context) {
        super(context);
    }

    public NumericSpinnerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumericSpinnerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
