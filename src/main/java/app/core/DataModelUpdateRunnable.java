/*
 * Task that forwards an aid, a flag and a type to sendActReg on the model's inform store. These
 * are the same three arguments that RegistrationManager.sendActReg takes.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

public class DataModelUpdateRunnable implements Runnable {
    final DataModel model;

    final int aid;

    final boolean flag;

    final int type;

    public DataModelUpdateRunnable(DataModel dataModel, int aid, boolean flag, int type) {
        this.model = dataModel;
        this.aid = aid;
        this.flag = flag;
        this.type = type;
    }

    @Override
    public void run() {
        DataModel.accessInformStore(model).sendActReg(this.aid, this.flag, this.type);
    }
}
