/*
 * Runnable that, when run, sets the flag HelperModel.getRunningFlag returns for the model to
 * false.
 */
package app.core;

import com.duowan.biz.HelperModel;

public class ResetFlagRunnable implements Runnable {

    final HelperModel model;

    public ResetFlagRunnable(HelperModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        HelperModel.getRunningFlag(model).set(false);
    }
}
