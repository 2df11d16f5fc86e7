package com.duowan.kiwipad.channelpage.widgets.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.duowan.kiwipad.channelpage.widgets.view.numeric.NumericKeyView;

import app.core.NumericKeyForwarder;

/**
 * Pop-up numeric key board. Key presses go to the PadActionListener; the enter key also closes
 * the pad, and so does a touch outside it.
 */
public class NumericKeyPad extends PopupWindow {

    public interface PadActionListener {
        void onKeyClick(int type, int param);

        void onKeyLongClick(int type, int param);
    }

    private final NumericKeyView mKeyView;

    public NumericKeyPad(Context context) {
        super(context);
        mKeyView = new NumericKeyView(context);
        setContentView(mKeyView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is what lets an outside touch close the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public NumericKeyPad(Context context, PadActionListener listener) {
        this(context);
        setNumericKeyListener(listener);
    }

    public void setNumericKeyListener(PadActionListener listener) {
        mKeyView.setKeyEventListener(listener == null ? null : new NumericKeyForwarder(this, listener));
    }

    /**
     * Shows the pad above the anchor, its left edge on the anchor's, moved by the offsets.
     */
    public void showAsGoUp(View anchor, int xOffset, int yOffset) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        mKeyView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int x = location[0] + xOffset;
        int y = location[1] - mKeyView.getMeasuredHeight() + yOffset;
        showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
    }
}
