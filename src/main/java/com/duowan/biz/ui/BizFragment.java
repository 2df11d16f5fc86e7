/*
 * Fragment base that leaves view inflation to a FragmentDelegate and lets that delegate clean up
 * before super.onDestroyView() runs.
 */
package com.duowan.biz.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.FragmentDelegate;

/**
 * Base fragment.
 */
public class BizFragment extends Fragment {

    private FragmentDelegate mHelper = new FragmentDelegate(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mHelper.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        mHelper.onDestroy();
        super.onDestroyView();
    }

}
