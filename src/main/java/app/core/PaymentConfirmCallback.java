/*
 * Turns an HTTP confirm response into a payment confirm result. A successful body goes to
 * YBPayModule.handleConfirmResponse. If that throws or the request fails, the identity result is
 * set to false and a ConfirmResult of "UnKnownError" with code 0 is dispatched.
 */
package app.core;

import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.ybpay.YBPayModule;

public class PaymentConfirmCallback implements HttpCallback {
    final YBPayModule module;
    final YBPayModule.PayConfirm confirm;

    public PaymentConfirmCallback(YBPayModule module, YBPayModule.PayConfirm confirm) {
        this.module = module;
        this.confirm = confirm;
    }

    @Override
    public void onSuccess(String body) {
        try {
            YBPayModule.handleConfirmResponse(module, body, confirm);
        } catch (Exception e) {
            e.printStackTrace();
            AppIdentityUtil.setResult(false);
            Event_Biz.YBPayConfirmResult.dispatch(new YBPayModule.ConfirmResult("UnKnownError", 0));
        }
    }

    @Override
    public void onError(Exception e) {
        // Ends the same way as the exception path in onSuccess, so listeners see one error shape.
        Logger4.e(this, "doPaymentConfirm fail!%s", e.getMessage());
        AppIdentityUtil.setResult(false);
        Event_Biz.YBPayConfirmResult.dispatch(new YBPayModule.ConfirmResult("UnKnownError", 0));
    }
}
