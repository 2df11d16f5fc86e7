/*
 * Task that calls requestRandomLive on the store that DataModel.accessInformStore returns for its
 * model.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

public class DataModelRandomLiveRunnable implements Runnable{
    final DataModel model;

    public DataModelRandomLiveRunnable(DataModel dataModel) {
        this.model = dataModel;
    }

    @Override
    public void run() {
        DataModel.accessInformStore(model).requestRandomLive();
    }
}
