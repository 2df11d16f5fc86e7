/*
 * Base FrameLayout that forwards activity lifecycle callbacks to overridable hooks. When built
 * with a NaughtyActivity context, it creates a LifeCycleItem that calls onStartLife, onStopLife
 * and onPageDestroy. Subclasses must implement onPageDestroy; the start and stop hooks do nothing
 * by default. With any other context no lifecycle object is created and getLifeCycle returns null.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.duowan.kiwipad.channelpage.channelwidgets.core.LifeCycleItem;
import com.duowan.kiwipad.channelpage.widgets.core.NaughtyActivity;

import app.core.ActivityLifeCycle;
import app.core.HasLifeCycle;

public abstract class LifeCycleFrameLayout extends FrameLayout implements HasLifeCycle {

    /**
     * An inner class rather than a static one, so each callback reaches the hooks of the view that
     * created it.
     */
    class FrameLayoutLifeCycle extends LifeCycleItem {
        public FrameLayoutLifeCycle(NaughtyActivity activity, HasLifeCycle GroceryItem) {
            super(activity, GroceryItem);
        }

        @Override
        public void onStart() {
            onStartLife();
        }

        @Override
        public void onStop() {
            onStopLife();
        }

        @Override
        public void channelPageAboutToDestroy() {
            onPageDestroy();
        }
    }

    private FrameLayoutLifeCycle mLifeCycleImpl = null;

    public LifeCycleFrameLayout(Context context) {
        super(context);
        setupLifeCycle(context);
    }

    public LifeCycleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLifeCycle(context);
    }

    public LifeCycleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLifeCycle(context);
    }

    private void setupLifeCycle(Context context){
        // Runs from every constructor. Only an activity context of this type gets lifecycle
        // forwarding.
        if (context instanceof NaughtyActivity) {
            mLifeCycleImpl = new FrameLayoutLifeCycle((NaughtyActivity) context, this);
        }
    }

    @Override
    public ActivityLifeCycle getLifeCycle() {
        return mLifeCycleImpl;
    }

    protected void onStartLife() {
    }

    protected void onStopLife() {
    }

    protected abstract void onPageDestroy();
}
