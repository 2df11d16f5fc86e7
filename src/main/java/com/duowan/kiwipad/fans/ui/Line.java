/*
 * A custom view that draws a divider-colored stroke along its bottom edge. If a nonzero x position
 * is set, the stroke has a small upward-pointing notch at that x. setLocation stores the position
 * and invalidates, and onDraw rebuilds the path from the current width, height and location on
 * every draw.
 */
package com.duowan.kiwipad.fans.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.kiwipad.R;

import app.core.DensityUtil;

public class Line extends View {

    private Path mPath;
    private Paint mPaint;

    // 尖角的横坐标，0 表示只画直线
    private int mLocation = 0;
    private int mColor;

    public Line(Context context) {
        super(context);
        initPaint();
    }

    public Line(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public Line(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        this.mPaint = new Paint(Paint.DITHER_FLAG);
        this.mColor = getResources().getColor(R.color.divider);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
        this.mPaint.setColor(mColor);
        this.mPaint.setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (mLocation == 0) {
            this.mPath = new Path();
            // The line runs at height − 1 rather than height, so the stroke is drawn inside the
            // view's bounds instead of being clipped at the bottom edge.
            mPath.moveTo(0, height - 1);
            mPath.lineTo(getWidth(), height - 1);
            mPath.close();
        } else {
            mPath = new Path();
            // The notch spans tipWidth / 2 on each side of mLocation and peaks halfway up. For
            // example, with mLocation 100 and tipWidth 20, the path runs from 0 to 90, rises to
            // (100, height / 2 − 1), drops back at 110 and continues to the full width.
            int tipWidth = DensityUtil.dip2px(getContext(), 10);
            mPath.moveTo(0, height -1);
            mPath.lineTo(mLocation - (tipWidth / 2), height -1);
            mPath.lineTo(mLocation, height / 2 -1);
            mPath.lineTo(mLocation + (tipWidth / 2), height -1);
            mPath.lineTo(width, height - 1);
        }
        canvas.drawPath(this.mPath, mPaint);
    }

    /**
     * Setting 0 goes back to a plain straight line; invalidate makes onDraw run again with the new
     * position.
     */
    public void setLocation(int location) {
        this.mLocation = location;
        invalidate();
    }

}
