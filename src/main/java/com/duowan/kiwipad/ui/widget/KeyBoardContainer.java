/*
 * Inflates its content from a layout named in XML and tracks an input bar child, found by a tag
 * string, which it hides when the soft keyboard goes away. It detects the keyboard closing from
 * size changes. The first height seen in portrait is stored as the full height, and any later size
 * at or above it counts as the keyboard hidden. That hides the bar and tells the listener false.
 * While an input bar exists, Back events are taken before the IME, and the bar is hidden on key
 * up.
 */
package com.duowan.kiwipad.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.kiwipad.R;

public class KeyBoardContainer extends RelativeLayout {

    public interface KeyBoardListener {
        public void onKeyBoardStateChanged(boolean shown);
    }

    public KeyBoardContainer(Context context) {
        super(context);

        initFromAttributes(context, null);
    }

    public KeyBoardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFromAttributes(context, attrs);
    }

    public KeyBoardContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initFromAttributes(context, attrs);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // With an input bar present, both Back down and Back up return true and skip super, so
        // neither reaches the IME; only the up event hides the bar.
        boolean dispatched = true;

        if ((null != mInputBar) && (KeyEvent.KEYCODE_BACK == event.getKeyCode())) {
            if (KeyEvent.ACTION_UP == event.getAction()) {
                mInputBar.setVisibility(View.INVISIBLE);
            }
        } else {
            dispatched = super.dispatchKeyEventPreIme(event);
        }

        return dispatched;
    }

    protected void initFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.KeyBoardContainer);
            // A missing layout attribute gives id 0, and inflating id 0 throws
            // Resources.NotFoundException.
            int layoutId = arr.getResourceId(0, 0);
            LayoutInflater.from(context).inflate(layoutId, this, true);
            String inputBar = arr.getString(1);
            // The tag is matched by equals against the String from the attribute; if no child
            // carries it, mInputBar stays null and both key and size handling skip the bar.
            mInputBar = findViewWithTag(inputBar);

            arr.recycle();

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int ori = this.getResources().getConfiguration().orientation;
        // The baseline is taken once, and only in portrait; until then mOriHeight is 0, so every
        // resize falls through and counts as the keyboard hidden.
        if (0 == mOriHeight && Configuration.ORIENTATION_PORTRAIT == ori) {
            mOriHeight = h;
        }
        // Example: baseline 1200, the keyboard shrinks the view to 700, so it returns here; back
        // at 1200, the bar is hidden and the listener receives false.
        if (h < mOriHeight) {
            return;
        }
        if (null != mInputBar) {
            if (View.VISIBLE == mInputBar.getVisibility()) {
                mInputBar.setVisibility(View.INVISIBLE);
            }
            if (null != mListener) {
                mListener.onKeyBoardStateChanged(false);
            }
        }
    }

    /**
     * Protected so subclasses can read the state and reuse the resize logic.
     */
    protected KeyBoardListener mListener = null;
    protected View mInputBar = null;
    protected int mOriHeight = 0;
}
