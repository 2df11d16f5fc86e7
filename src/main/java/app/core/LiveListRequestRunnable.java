/*
 * Task that loads a LiveDetailRequest of the stored type with params built by
 * DataModel.accessCreateParams, called with an empty string and 0.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

public class LiveListRequestRunnable implements Runnable {
    final DataModel model;

    final int type;

    public LiveListRequestRunnable(DataModel dataModel, int type) {
        this.model = dataModel;
        this.type = type;
    }

    @Override
    public void run() {
        new LiveDetailRequest(type).load(DataModel.accessCreateParams(model, "", 0), true);
    }
}
