package com.duowan.ark.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import app.core.ActivityDelegate;

/**
 * Base activity: sets the content view from the class's ActivityLayout, binds its LazyView,
 * Fragment, model and EventBinding fields, and keeps the bound callbacks registered from onStart
 * until onStop. Page reports are left to the subclasses.
 */
public class ArkActivity extends Activity {

    private ActivityDelegate mDelegate = new ActivityDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.initLayout(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDelegate.onStart();
    }

    @Override
    protected void onStop() {
        mDelegate.onDestroy();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mDelegate.onHomeItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
