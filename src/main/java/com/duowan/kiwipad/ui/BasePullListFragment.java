/*
 * Pull-list fragment base that runs the initListView hook when the dynamic-activity state is Got:
 * from the DynamicActivityModel event, or right after the view is created if the state is already
 * Got.
 */
package com.duowan.kiwipad.ui;

import android.os.Bundle;
import android.view.View;

import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.biz.ui.PullListFragment;

import app.core.DynamicActivityState;
import app.core.EventBus;
import app.core.TaskHandler;
import app.core.ViewBinder;

/**
 * @see BaseActivity
 */
public abstract class BasePullListFragment<T> extends PullListFragment<T> {

    // DynamicActivity 状态判断
    @ViewBinder.EventBinding(target = DynamicActivityModel.class)
    private TaskHandler mDynamicActivityHandler = new TaskHandler() {
        @EventBus.Subscribe(priority = 0)
        public void onNewTaskGot() {
            initListView();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the state is already Got here, a later onNewTaskGot event calls initListView again,
        // so overrides should tolerate repeated calls.
        if (DynamicActivityState.dynamicState.getValue() == DynamicActivityModel.State.Got) {
            initListView();
        }
    }

    /**
     * DynamicActivity 就绪时回调
     */
    protected void initListView() {
    }
}
