/*
 * Fragment base that calls the empty onDynamicActivityReady hook when the dynamic-activity state
 * is Got, either from the bound DynamicActivityModel event or, once the view exists, from the
 * current state.
 */
package com.duowan.kiwipad.ui;

import android.os.Bundle;
import android.view.View;

import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.biz.ui.BizFragment;

import app.core.DynamicActivityState;
import app.core.EventBus;
import app.core.TaskHandler;
import app.core.ViewBinder;

/**
 * @see BaseActivity
 */
public class BaseFragment extends BizFragment {
    @ViewBinder.EventBinding(target = DynamicActivityModel.class)
    private TaskHandler mDynamicActivityHandler = new TaskHandler() {
        @EventBus.Subscribe(priority = 0)
        public void onNewTaskGot() {
            onDynamicActivityReady();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Checked after super.onViewCreated, so an override of the hook can already use the
        // fragment's views.
        if (DynamicActivityState.dynamicState.getValue() == DynamicActivityModel.State.Got) {
            onDynamicActivityReady();
        }
    }

    public void onDynamicActivityReady() {
    }
}
