/*
 * Moves the layout by fractions of its own size so an animator can slide it: setFractionX and
 * setFractionY multiply the width or height into an absolute position, and the getters divide it
 * back out. If X is set before layout, when the width is still 0, a pre-draw listener is given the
 * fraction instead. The static getter exposes that pending listener.
 */
package com.duowan.kiwipad.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.core.LayoutFractionPreDrawListener;

public class AnimatorLinearLayout extends LinearLayout {
    public AnimatorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(AnimatorLinearLayout layout) {
        return layout.preDrawListener;
    }

    public void setFractionX(float fraction){
        int width = getWidth();
        if(width == 0){
            // not laid out yet: apply the fraction once the width is known
            if (null == preDrawListener){
                // Only the first fraction set before layout reaches the listener; while the field
                // is non-null, later calls return without effect.
                preDrawListener = new LayoutFractionPreDrawListener(this, fraction);
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
            return;
        }
        // Example: width 400 and fraction 0.5 put the left edge at x 200.
        setX(width * fraction);
    }

    public void setFractionY(float fraction){
        setY(getHeight() * fraction);
    }

    public float getFractionX(){
        // Multiplying by 1.0 makes this a double division, so a width of 0 yields Infinity or NaN
        // instead of throwing.
        return (float)(getX() / (getWidth() * 1.0));
    }

    public float getFractionY(){
        return (float) (getY() / (getHeight() * 1.0));
    }
}
