/*
 * Image button that appears when a gambling round starts and hides on the all-end, pause and
 * end-on-leaving-channel events. When built inside a NaughtyActivity, it gets a lifecycle object
 * that registers it on EventBus2 under its class name at start and unregisters it at stop. In any
 * other context getLifeCycle returns null. Clicks go to GamblingButtonClickListener.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.def.Event_App;
import com.duowan.kiwipad.channelpage.widgets.core.NaughtyActivity;

import java.util.List;

import app.core.ActivityLifeCycle;
import app.core.AppEvent;
import app.core.BizFacade;
import app.core.EventBus2;
import app.core.GamblingButtonClickListener;
import app.core.GamblingData;
import app.core.HasLifeCycle;

public class GamblingButton extends ImageView implements HasLifeCycle {

    /**
     * Only start and stop do work. Pause and resume leave the event registration untouched.
     */
    class GamblingLifeCycle extends ActivityLifeCycle {

        public GamblingLifeCycle(NaughtyActivity activity, GamblingButton channelwidget) {
            super(activity, channelwidget);
        }

        @Override
        public void onStart() {
            EventBus2.registerHierarchy(GamblingButton.this, GamblingButton.class.getName());
        }

        @Override
        public void onStop() {
            EventBus2.unregisterHierarchy(GamblingButton.this, GamblingButton.class.getName());
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }
    }

    private GamblingLifeCycle mLifeCycleImpl = null;

    public GamblingButton(Context context) {
        super(context);
        setupView(context);
    }

    public GamblingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public GamblingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    @Override
    public ActivityLifeCycle getLifeCycle() {
        return mLifeCycleImpl;
    }

    @AppEvent(event = Event_App.GamblingStart, sticky = true)
    public void onGamblingStart(List<GamblingData.GamblingBetInfo> list){
        setVisibility(View.VISIBLE);
    }

    @AppEvent(event = Event_App.GamblingAllEnd, sticky = true)
    public void onGamblingAllEnd(){
        // The GONE check skips a redundant setVisibility when the button is already hidden. The
        // same pattern is repeated in the pause and leave-channel handlers.
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }

    @AppEvent(event = Event_App.GamblingPause, sticky = true)
    public void onGamblingPause() {
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }

    @AppEvent(event = Event_App.GamblingEndLeaveChannel, sticky = true)
    public void onGamblingEndLeaveChannel(){
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }

    private void setupView(Context context) {
        // Any other context leaves mLifeCycleImpl null, but the click listener is attached in
        // every case.
        if (context instanceof NaughtyActivity) {
            mLifeCycleImpl = new GamblingLifeCycle((NaughtyActivity) context, this);
        }
        setOnClickListener(new GamblingButtonClickListener(this));
    }

    private void updateGamblingVisibility() {
        // Can only make the button visible. A false answer leaves its current visibility as it is.
        if ((Boolean)BizFacade.callInterface(E_Interface_App.E_HasGambling)) {
            setVisibility(View.VISIBLE);
        }
    }
}
