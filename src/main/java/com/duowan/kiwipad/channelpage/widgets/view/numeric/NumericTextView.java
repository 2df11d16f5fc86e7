package com.duowan.kiwipad.channelpage.widgets.view.numeric;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.duowan.kiwipad.R;

import app.core.ToastUtil;

/**
 * Text view holding a whole number typed on a numeric key pad. Key codes 0 to 9 append a digit,
 * 11 deletes the last one, 10 (enter) leaves the number as it is. A number that would pass the
 * maximum is replaced by the maximum. The empty state shows the clean text tag ("0").
 */
public class NumericTextView extends TextView {
    public static final int KEY_ENTER = 10;
    public static final int KEY_DELETE = 11;

    private int mMaxValue = Integer.MAX_VALUE;

    private int mMaxTipId = 0;

    public NumericTextView(Context context) {
        super(context);
        init();
    }

    public NumericTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumericTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (TextUtils.isEmpty(getText())) {
            setText(getCleanTextTag());
        }
    }

    /**
     * The largest number the view takes, and the string shown (with the maximum as its argument)
     * when a typed number is cut down to it; 0 for no message.
     */
    public void setMaxNumber(int maxValue, int tipId) {
        mMaxValue = maxValue;
        mMaxTipId = tipId;
    }

    public String getCleanTextTag() {
        return getResources().getString(R.string.widget_numeric_text_view_zero);
    }

    public void clearText() {
        setText(getCleanTextTag());
    }

    public void editTextNumber(int type, int number) {
        if (type >= 0 && type <= 9) {
            if (Long.parseLong(buildText(number)) > mMaxValue) {
                setMaxValue();
            } else {
                setNumber(number);
            }
        } else if (KEY_DELETE == type) {
            CharSequence text = getText();
            if (text == null || text.length() <= 1) {
                clearText();
            } else {
                setText(text.subSequence(0, text.length() - 1).toString());
            }
        }
    }

    /**
     * The text with the digit appended; the clean tag (or a text that is no number) is replaced
     * rather than kept in front.
     */
    protected String buildText(int num) {
        CharSequence text = getText();
        if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text) || getCleanTextTag().contentEquals(text)) {
            return String.valueOf(num);
        }
        return text.toString() + num;
    }

    protected String buildMaxText() {
        return String.valueOf(mMaxValue);
    }

    protected void setNumber(int num) {
        setText(buildText(num));
    }

    protected void setMaxValue() {
        setText(buildMaxText());
        if (mMaxTipId != 0) {
            ToastUtil.show(getResources().getString(mMaxTipId, mMaxValue));
        }
    }
}
