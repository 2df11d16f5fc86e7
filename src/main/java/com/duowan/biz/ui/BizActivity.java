/*
 * Base activity that forwards its lifecycle callbacks to one ActivityDelegate, calling the
 * superclass first. onStop is the exception: it calls the delegate's onDestroy before
 * super.onStop().
 */
package com.duowan.biz.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import app.core.ActivityDelegate;

public abstract class BizActivity extends Activity {

    private ActivityDelegate mHelper = new ActivityDelegate(this);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delegate gets first chance at the home item; only when it returns false does the
        // default menu handling run.
        return mHelper.onHomeItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout setup runs after super.onCreate, so the window exists when the delegate sets it
        // up.
        mHelper.initLayout(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHelper.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHelper.onPause();
    }

    @Override
    public void onStop() {
        mHelper.onDestroy();
        super.onStop();
    }

}
