/*
 * Runnable that asks the given PayModel to fetch its balance when run; it keeps no state of its
 * own.
 */
package app.core;

import com.duowan.biz.pay.PayModel;

public class PayInitTask implements Runnable {
    final PayModel payModel;

    public PayInitTask(PayModel model) {
        payModel = model;
    }

    @Override
    public void run() {
        PayModel.runFetchBalance(payModel);
    }
}
