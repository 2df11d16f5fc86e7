package com.duowan.kiwipad.channelpage.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * Vertical layout of a fixed title over a web content. Dragging up first scrolls the title out of
 * sight (up to the title height), then the content scrolls; dragging down brings the title back
 * once the content is at its top.
 */
public class TitleScrollView extends LinearLayout {
    private int mTitleHeight = 0;

    private WebView mContent;

    private final int mTouchSlop;

    private float mLastY;

    private boolean mDragging = false;

    public TitleScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(VERTICAL);
    }

    public TitleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(VERTICAL);
    }

    /**
     * How far the title scrolls away; a shorter height brings the view back within it.
     */
    public void setTitleHeightInfo(int titleHeight) {
        mTitleHeight = Math.max(0, titleHeight);
        if (getScrollY() > mTitleHeight) {
            scrollTo(0, mTitleHeight);
        }
    }

    public void setContent(WebView content) {
        mContent = content;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                if (Math.abs(dy) > mTouchSlop && movesTitle(dy)) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                int target = Math.max(0, Math.min(mTitleHeight, getScrollY() - (int) dy));
                scrollTo(0, target);
                return true;
            default:
                mDragging = false;
                return super.onTouchEvent(ev);
        }
    }

    // dy < 0 drags up: the title goes while some of it shows; dy > 0 brings it back when the
    // content is at its top
    private boolean movesTitle(float dy) {
        if (dy < 0) {
            return getScrollY() < mTitleHeight;
        }
        return getScrollY() > 0 && (mContent == null || mContent.getScrollY() == 0);
    }
}
