/*
 * Provides a numeric text view for bet amounts. A click opens a key pad through
 * BetNumericPadOpener. Entries are capped at MAX_BET. When setNumber or setMaxValue changes the
 * integer value, the listener gets both the old and the new value. The key pad is set from outside
 * through the static setter and held weakly, so hideNumericKeyPad works only while the pad is
 * still referenced and showing.
 */
package com.duowan.kiwipad.channelpage.supernatant.gambling;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.widgets.popupwindow.NumericKeyPad;
import com.duowan.kiwipad.channelpage.widgets.view.numeric.NumericTextView;

import java.lang.ref.WeakReference;

import app.core.BetNumericPadOpener;
import app.core.ToastUtil;

public class BetNumericView extends NumericTextView {
    /**
     * A candidate such as 10000000 exceeds this cap, so setNumber shows a toast with the limit and
     * leaves the text unchanged.
     */
    private static final int MAX_BET = 9999999;
    private OnNumberChangeListener mOnNumberChangedListener = null;
    /**
     * The weak reference lets the pad be collected without this view keeping it alive, so every
     * use must check get() for null.
     */
    private WeakReference<NumericKeyPad> mNumericKeyPad = null;

    public static WeakReference<NumericKeyPad> setNumericKeyPad(BetNumericView view,
            WeakReference<NumericKeyPad> numericKeyPad) {
        view.mNumericKeyPad = numericKeyPad;
        return numericKeyPad;
    }

    public BetNumericView(Context context) {
        super(context);
        initClickListener();
    }

    public BetNumericView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
    }

    public BetNumericView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClickListener();
    }

    public void setOnNumberChangeListener(OnNumberChangeListener callback) {
        mOnNumberChangedListener = callback;
    }

    public void hideNumericKeyPad() {
        if (mNumericKeyPad != null) {
            NumericKeyPad numericKeyPad = mNumericKeyPad.get();
            if (numericKeyPad != null && numericKeyPad.isShowing()) {
                numericKeyPad.dismiss();
            }
        }
    }

    @Override
    public void clearText() {
        super.clearText();
        // Passes the clean-text tag as the previous value, so the listener is called only if the
        // text after clearing parses to a different integer.
        notifyChanged(getCleanTextTag());
    }

    @Override
    protected void setNumber(int num) {
        // buildText from the parent class turns num into the candidate text. The text is parsed as
        // an int, so a non-numeric result would throw NumberFormatException.
        String rst = buildText(num);
        int res = Integer.valueOf(rst);
        if (res > MAX_BET) {
            ToastUtil.show(getResources().getString(R.string.bet_max, MAX_BET));
        } else {
            CharSequence preText = getText();
            setText(rst);
            notifyChanged(preText);
        }
    }

    @Override
    protected void setMaxValue() {
        CharSequence preText = getText();
        String rst = buildMaxText();
        setText(rst);
        notifyChanged(preText);
    }

    /**
     * Compares integer values rather than strings, so the listener does not fire when the value is
     * unchanged. A null previous text is treated as the clean-text tag.
     */
    private void notifyChanged(CharSequence preText) {
        if (mOnNumberChangedListener != null) {
            int preTextInt = Integer.valueOf(preText != null ? preText.toString() : getCleanTextTag());
            int afterTextInt = preTextInt;
            if (getText() != null) {
                afterTextInt = Integer.valueOf(getText().toString());
            }
            if (preTextInt != afterTextInt) {
                mOnNumberChangedListener.onNumberChanged(preTextInt, afterTextInt);
            }
        }
    }

    private void initClickListener() {
        setOnClickListener(new BetNumericPadOpener(this));
    }

    public interface OnNumberChangeListener {
        public void onNumberChanged(int preChanged, int currentChanged);
    }
}
