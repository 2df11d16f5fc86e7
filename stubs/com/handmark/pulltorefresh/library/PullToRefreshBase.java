// Stands in for PullToRefreshBase of Android-PullToRefresh (com.handmark.pulltorefresh), which no
// registry serves. A vertical container holding a header strip, the refreshable view in its frame
// (which also holds a list's empty view) and a footer strip; the strips sit outside the visible area (negative padding) until the user drags the
// refreshable view past its start or end. Dragging further than a strip's height and letting go
// starts a refresh: the strip stays in view and the OnRefreshListener2 is told (pull down = from
// the start, pull up = from the end) until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2.0f;

    T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private Mode mMode = Mode.PULL_FROM_START;
    /** The side the current or next refresh comes from. */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;

    private final int mTouchSlop;
    private boolean mIsBeingDragged;
    private float mInitialMotionY;
    private float mLastMotionY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        updateUIForMode();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** The frame that holds the refreshable view, between the header and the footer. */
    protected final FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    /** Starts a refresh from the current side as if the user had pulled, telling the listener. */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            setState(State.REFRESHING);
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** Puts the header first and the footer last as the mode allows, and hides them. */
    private void updateUIForMode() {
        if (mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        if (mMode.permitsPullFromStart()) {
            addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderLayout.getContentSize()));
        }
        if (mFooterLayout.getParent() == this) {
            removeView(mFooterLayout);
        }
        if (mMode.permitsPullFromEnd()) {
            addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mFooterLayout.getContentSize()));
        }
        setPadding(getPaddingLeft(), mMode.permitsPullFromStart() ? -mHeaderLayout.getContentSize() : 0,
                getPaddingRight(), mMode.permitsPullFromEnd() ? -mFooterLayout.getContentSize() : 0);
        mCurrentMode = (mMode != Mode.BOTH) ? mMode : Mode.PULL_FROM_START;
        scrollTo(0, 0);
    }

    private LoadingLayout currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private void setState(State state) {
        mState = state;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                scrollTo(0, 0);
                break;
            case PULL_TO_REFRESH:
                currentLayout().setLabel("Pull to refresh");
                break;
            case RELEASE_TO_REFRESH:
                currentLayout().setLabel("Release to refresh");
                break;
            case REFRESHING:
                currentLayout().setLabel("Loading...");
                int size = currentLayout().getContentSize();
                scrollTo(0, mCurrentMode == Mode.PULL_FROM_END ? size : -size);
                if (mOnRefreshListener2 != null) {
                    if (mCurrentMode == Mode.PULL_FROM_END) {
                        mOnRefreshListener2.onPullUpToRefresh(this);
                    } else {
                        mOnRefreshListener2.onPullDownToRefresh(this);
                    }
                }
                break;
        }
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, mState, mCurrentMode);
        }
    }

    private boolean isReadyForPull() {
        if (mMode.permitsPullFromStart() && isReadyForPullStart()) {
            return true;
        }
        return mMode.permitsPullFromEnd() && isReadyForPullEnd();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mIsBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float y = event.getY();
                    float diff = y - mLastMotionY;
                    if (Math.abs(diff) > mTouchSlop) {
                        if (diff >= 1f && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_START;
                        } else if (diff <= -1f && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        int size = currentLayout().getContentSize();
        int scroll;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            scroll = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            scrollTo(0, scroll);
        } else {
            scroll = Math.round(Math.max(mLastMotionY - mInitialMotionY, 0) / FRICTION);
            scrollTo(0, -scroll);
        }
        if (scroll != 0) {
            if (mState != State.PULL_TO_REFRESH && scroll < size) {
                setState(State.PULL_TO_REFRESH);
            } else if (mState == State.PULL_TO_REFRESH && scroll >= size) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }
}
