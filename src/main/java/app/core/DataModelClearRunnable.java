/*
 * Task that, when run, passes its DataModel to DataModel.accessQueryHistory and does nothing else.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

public class DataModelClearRunnable implements Runnable {
    final DataModel model;

    public DataModelClearRunnable(DataModel dataModel) {
        this.model = dataModel;
    }

    @Override
    public void run() {
        DataModel.accessQueryHistory(model);
    }
}
