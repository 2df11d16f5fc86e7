package com.duowan.kiwipad.channelpage.widgets.view.numeric;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwipad.R;

import app.core.DigitClickListener;
import app.core.DigitLongClickListener;
import app.core.NumericKeyClearClickListener;
import app.core.NumericKeyClearLongClickListener;
import app.core.NumericKeyClickListener;
import app.core.NumericKeyLongClickListener;

/**
 * Numeric key board: the digits 1 to 9 in three rows, then the clear key, 0 and enter. A digit
 * key reports its digit as key code, enter reports 10 and clear 11, to the KeyEventListener.
 */
public class NumericKeyView extends LinearLayout {
    private static final int[] DIGITS = {
            R.string.numeric_1, R.string.numeric_2, R.string.numeric_3,
            R.string.numeric_4, R.string.numeric_5, R.string.numeric_6,
            R.string.numeric_7, R.string.numeric_8, R.string.numeric_9};

    private static final int KEY_SIZE_DP = 56;

    private KeyEventListener mKeyListener;

    public interface KeyEventListener {
        void onKeyClick(int type, int param);

        void onKeyLongClick(int type, int param);
    }

    public static KeyEventListener getKeyListener(NumericKeyView view) {
        return view.mKeyListener;
    }

    public NumericKeyView(Context context) {
        super(context);
        init(context);
    }

    public NumericKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setKeyEventListener(KeyEventListener listener) {
        mKeyListener = listener;
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout row = null;
        for (int i = 0; i < DIGITS.length; i++) {
            if (i % 3 == 0) {
                row = addRow(context);
            }
            row.addView(createDigitKey(context, DIGITS[i]), keyParams(context));
        }
        row = addRow(context);

        ImageView clear = new ImageView(context);
        clear.setImageResource(android.R.drawable.ic_input_delete);
        clear.setScaleType(ImageView.ScaleType.CENTER);
        clear.setOnClickListener(new NumericKeyClearClickListener(this));
        clear.setOnLongClickListener(new NumericKeyClearLongClickListener(this));
        row.addView(clear, keyParams(context));

        row.addView(createDigitKey(context, R.string.numeric_0), keyParams(context));

        TextView enter = createKey(context, R.string.numeric_enter);
        enter.setOnClickListener(new NumericKeyClickListener(this));
        enter.setOnLongClickListener(new NumericKeyLongClickListener(this));
        row.addView(enter, keyParams(context));
    }

    private LinearLayout addRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    // the digit key's text is its key code
    private TextView createDigitKey(Context context, int textId) {
        TextView key = createKey(context, textId);
        key.setOnClickListener(new DigitClickListener(this));
        key.setOnLongClickListener(new DigitLongClickListener(this));
        return key;
    }

    private TextView createKey(Context context, int textId) {
        TextView key = new TextView(context);
        key.setText(textId);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.BLACK);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        return key;
    }

    private LayoutParams keyParams(Context context) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, KEY_SIZE_DP,
                context.getResources().getDisplayMetrics());
        return new LayoutParams(size, size);
    }
}
