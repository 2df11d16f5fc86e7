/*
 * Runnable that starts setup of the PayModel's pay channels through a static hook on PayModel when
 * run.
 */
package app.core;

import com.duowan.biz.pay.PayModel;

public class PayQueryTask implements Runnable {
    final PayModel payModel;

    public PayQueryTask(PayModel model) {
        payModel = model;
    }

    @Override
    public void run() {
        PayModel.runInitPayChannels(payModel);
    }
}
