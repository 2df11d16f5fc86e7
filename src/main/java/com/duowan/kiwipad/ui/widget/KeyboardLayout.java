/*
 * RelativeLayout that reports every size change, with new and old width and height, to an optional
 * listener; the listener decides what a change means.
 */
package com.duowan.kiwipad.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardLayout extends RelativeLayout {
    private KeyboardChangeListener mOnKeyboardChange;
    
    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public KeyboardLayout(Context context) {
        super(context);
    }
    
    public void setOnKeyboardChange(KeyboardChangeListener onKeyboardChange) {
        mOnKeyboardChange = onKeyboardChange;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Without a listener the change is dropped. Example: the window shrinks from height 1200
        // to 700, so the listener gets h 700 and oldh 1200.
        if(mOnKeyboardChange != null){
            mOnKeyboardChange.onKeyboardChanged(w, h, oldw, oldh);
        }
    }
    
    public static interface KeyboardChangeListener {
        void onKeyboardChanged(int w, int h, int oldw, int oldh);
    }
}
