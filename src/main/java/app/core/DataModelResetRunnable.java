/*
 * Task that calls requestReg on the store that DataModel.accessInformStore returns for its model.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

public class DataModelResetRunnable implements Runnable {
    final DataModel model;

    public DataModelResetRunnable(DataModel dataModel) {
        this.model = dataModel;
    }

    @Override
    public void run() {
        DataModel.accessInformStore(model).requestReg();
    }
}
