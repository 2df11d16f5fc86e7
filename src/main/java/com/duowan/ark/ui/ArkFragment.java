package com.duowan.ark.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.FragmentDelegate;

/**
 * Base fragment: inflates the class's FragmentLayout as its view, binds its LazyView, Fragment,
 * model and EventBinding fields, and keeps the bound callbacks registered until the view is
 * destroyed.
 */
public class ArkFragment extends Fragment {

    private FragmentDelegate mDelegate = new FragmentDelegate(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mDelegate.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        mDelegate.onDestroy();
        super.onDestroyView();
    }
}
