package com.duowan.kiwipad.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.EventBus2;
import app.core.FragmentDelegate;

/**
 * Base dialog fragment: inflates the class's FragmentLayout as its view and binds its fields like
 * KiwiFragment, and receives its annotated events from onStart until onStop.
 */
public class KiwiDialog extends DialogFragment {
    private static final String BASE_CLASS_NAME = KiwiDialog.class.getName();

    private FragmentDelegate mDelegate = new FragmentDelegate(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mDelegate.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart until onStop. Both calls must pass the same base class name.
        EventBus2.registerHierarchy(this, BASE_CLASS_NAME);
    }

    @Override
    public void onStop() {
        EventBus2.unregisterHierarchy(this, BASE_CLASS_NAME);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mDelegate.onDestroy();
        super.onDestroyView();
    }
}
