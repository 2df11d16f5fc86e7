/*
 * Fragment base that keeps EventBus2 hierarchy registration active from onStart to onStop, passing
 * KiwiFragment's class name to both calls. Unregistering precedes super.onStop, mirroring
 * registration after super.onStart.
 */
package com.duowan.kiwipad.ui;

import com.duowan.ark.ui.ArkFragment;

import app.core.EventBus2;

public class KiwiFragment extends ArkFragment {
    private static final String BASE_CLASS_NAME = KiwiFragment.class.getName();

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.registerHierarchy(this, BASE_CLASS_NAME);
    }

    @Override
    public void onStop() {
        EventBus2.unregisterHierarchy(this, BASE_CLASS_NAME);
        super.onStop();
    }
}
