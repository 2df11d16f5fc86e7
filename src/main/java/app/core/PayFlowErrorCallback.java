/*
 * Pay-flow callback that acts only on errors: steps and order info are ignored, and tokens come
 * from UAuth.getToken2.
 */
package app.core;

import com.duowan.biz.pay.PayModel;
import com.duowan.mobile.uauth.UAuth;
import com.yy.android.paysdk.PayConstant;

public class PayFlowErrorCallback implements PayFlowCallback {
    final PayModel payModel;

    public PayFlowErrorCallback(PayModel model) {
        payModel = model;
    }

    @Override
    public void onStep(PayConstant.PayStep step, String message) {}

    @Override
    public void onError(int errorCode) {
        // The pay service turns the code into a message, which is passed on with fixed arguments 0
        // and 3.
        payModel.notifyEvent(0, 3, PayModel.getPayService(payModel).getErrorMessage(errorCode));
    }

    @Override
    public void onOrderInfo(OrderInfo orderInfo) {}

    @Override
    public String resolve(String method, String uri) {
        return UAuth.getToken2(method, uri);
    }
}
