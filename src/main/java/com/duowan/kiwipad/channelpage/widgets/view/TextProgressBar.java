package com.duowan.kiwipad.channelpage.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with a text drawn in its middle. Subclasses choose the text through
 * setDisplayText; setTextSize takes sp.
 */
public class TextProgressBar extends ProgressBar {
    protected String mText = "";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Rect mBounds = new Rect();

    public TextProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        init();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        init();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint.setColor(Color.BLACK);
        setTextSize(12);
    }

    protected synchronized void setDisplayText(String text) {
        mText = text;
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(int size) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mText == null) {
            return;
        }
        mPaint.getTextBounds(mText, 0, mText.length(), mBounds);
        float x = (getWidth() - mBounds.width()) / 2f - mBounds.left;
        float y = (getHeight() - mBounds.height()) / 2f - mBounds.top;
        canvas.drawText(mText, x, y, mPaint);
    }
}
