package com.duowan.kiwipad.channelpage.widgets.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import app.core.ActivityDelegate;
import app.core.ActivityLifeCycle;
import app.core.EventBus2;

/**
 * Base activity of the channel page. It sets the content view from ActivityLayout and binds the
 * fields like ArkActivity, reports the page on resume and pause, registers the annotated event methods of its subclasses from onStart
 * until onStop, and passes start, resume, pause and stop on to every ActivityLifeCycle built for
 * it by the views it holds.
 */
public class NaughtyActivity extends Activity {
    private static final String BASE_CLASS_NAME = NaughtyActivity.class.getName();

    private ActivityDelegate mDelegate = new ActivityDelegate(this);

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.initLayout(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDelegate.onStart();
        EventBus2.registerHierarchy(this, BASE_CLASS_NAME);
        for (ActivityLifeCycle lifeCycle : snapshot()) {
            lifeCycle.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
        for (ActivityLifeCycle lifeCycle : snapshot()) {
            lifeCycle.onResume();
        }
    }

    @Override
    protected void onPause() {
        for (ActivityLifeCycle lifeCycle : snapshot()) {
            lifeCycle.onPause();
        }
        mDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (ActivityLifeCycle lifeCycle : snapshot()) {
            lifeCycle.onStop();
        }
        EventBus2.unregisterHierarchy(this, BASE_CLASS_NAME);
        mDelegate.onDestroy();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifeCycles.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mDelegate.onHomeItemSelected(item) || super.onOptionsItemSelected(item);
    }

    // a copy, so a lifecycle may add another while the calls go round
    private List<ActivityLifeCycle> snapshot() {
        return new ArrayList<ActivityLifeCycle>(mLifeCycles);
    }
}
