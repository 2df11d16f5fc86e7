/*
 * Runnable wrapper that, when run, calls DynamicActivityModel.triggerReady on the model captured
 * at construction.
 */
package app.core;

import com.duowan.biz.dynamicActivity.DynamicActivityModel;

public class ModelRefreshTask implements Runnable {

    final DynamicActivityModel model;

    public ModelRefreshTask(DynamicActivityModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        DynamicActivityModel.triggerReady(model);
    }
}
