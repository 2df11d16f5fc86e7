/*
 * Task that, when run, passes its model and tag to DataModel.accessSearchKeyword, so the keyword
 * search runs on the executing thread.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

public class DataModelTagRunnable implements Runnable {
    final DataModel model;

    final String tag;

    public DataModelTagRunnable(DataModel dataModel, String tag) {
        this.model = dataModel;
        this.tag = tag;
    }

    @Override
    public void run() {
        DataModel.accessSearchKeyword(model, this.tag);
    }
}
