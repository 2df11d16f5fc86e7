package com.duowan.kiwipad.channelpage.widgets.core;

import com.duowan.kiwipad.ui.KiwiActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.ActivityLifeCycle;
import app.core.ContextTimerManager;

/**
 * Base activity of the channel page: a KiwiActivity (layout from ActivityLayout, bound fields, event
 * methods registered from onStart until onStop, page reports) that passes start, resume, pause and
 * stop on to every ActivityLifeCycle built for it by the views it holds. It is also the context of the
 * auto-exit timer, which acts only while this page is in front.
 */
public class NaughtyActivity extends KiwiActivity {

    private final List<ActivityLifeCycle> mLifeCycles = new ArrayList<ActivityLifeCycle>();

    /**
     * Called by the ActivityLifeCycle constructor. Lifecycles added after onStart get the next
     * calls only.
     */
    public void addLifeCycle(ActivityLifeCycle lifeCycle) {
        if (!mLifeCycles.contains(lifeCycle)) {
            mLifeCycles.add(lifeCycle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (ActivityLifeCycle lifeCycle : snapshot()) {
            lifeCycle.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ContextTimerManager.getInstance(this).startTimer();
        for (ActivityLifeCycle lifeCycle : snapshot()) {
            lifeCycle.onResume();
        }
    }

    @Override
    public void onPause() {
        ContextTimerManager.getInstance(this).pauseTimer();
        for (ActivityLifeCycle lifeCycle : snapshot()) {
            lifeCycle.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        for (ActivityLifeCycle lifeCycle : snapshot()) {
            lifeCycle.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifeCycles.clear();
        ContextTimerManager.destroy(this);
        super.onDestroy();
    }

    // a copy, so a lifecycle may add another while the calls go round
    private List<ActivityLifeCycle> snapshot() {
        return new ArrayList<ActivityLifeCycle>(mLifeCycles);
    }
}
