/*
 * Task that, when run, passes the stored position to checkReg on the store that
 * DataModel.accessInformStore returns for its model.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

public class DataModelPositionRunnable implements Runnable {
    final DataModel model;

    final int position;

    public DataModelPositionRunnable(DataModel dataModel, int position) {
        this.model = dataModel;
        this.position = position;
    }

    @Override
    public void run() {
        DataModel.accessInformStore(model).checkReg(this.position);
    }
}
