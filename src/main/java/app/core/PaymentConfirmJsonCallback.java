/*
 * Parses a confirm response holding "code" and "info" and dispatches its info text and numeric
 * code as a ConfirmResult. A missing key, a non-numeric code or a failed request instead sets the
 * identity result to false and dispatches "UnKnownError" with code 0.
 */
package app.core;

import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.ybpay.YBPayModule;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmJsonCallback implements HttpCallback {
    final YBPayModule module;

    public PaymentConfirmJsonCallback(YBPayModule module) {
        this.module = module;
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSONObject root = new JSONObject(body);
            String code = root.getString("code");
            String info = root.getString("info");
            // E.g. {"code":"1","info":"ok"} dispatches ConfirmResult("ok", 1); a code of "x"
            // throws NumberFormatException and takes the error path.
            Event_Biz.YBPayConfirmResult.dispatch(new YBPayModule.ConfirmResult(info, Integer.parseInt(code)));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            AppIdentityUtil.setResult(false);
            Event_Biz.YBPayConfirmResult.dispatch(new YBPayModule.ConfirmResult("UnKnownError", 0));
        }
    }

    @Override
    public void onError(Exception e) {
        Logger4.e(this, "doPaymentConfirm fail!%s", e.getMessage());
        AppIdentityUtil.setResult(false);
        Event_Biz.YBPayConfirmResult.dispatch(new YBPayModule.ConfirmResult("UnKnownError", 0));
    }
}
