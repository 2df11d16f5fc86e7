package com.duowan.sdk.ybpay;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.core.AppConfig2;
import app.core.BaseModule;
import app.core.HttpRequester;
import app.core.Logger4;
import app.core.PaymentConfirmCallback;
import app.core.PaymentConfirmJsonCallback;
import app.core.ReflectTypes;
import app.core.ServiceConstants;
import com.duowan.sdk.def.Event_Biz;

/**
 * Confirms or cancels a Y-coin payment the server asked the user about (module "yy.ybpay", called
 * through E_Interface_Biz.E_ybPaymentConfirm). The outcome goes out as Event_Biz.YBPayConfirmResult.
 */
public class YBPayModule extends BaseModule {

    private static final String CONFIRM_URL = "https://pay-gate.example/ybpay/confirm";
    private static final String CANCEL_URL = "https://pay-gate.example/ybpay/cancel";

    public enum PayConfirm {
        /** Pay now and ask again next time. */
        RemindEveryTime,
        /** Don't pay. */
        Cancel,
    }

    public static class ConfirmResult {
        public final String info;
        public final int code;

        public ConfirmResult(String info, int code) {
            this.info = info;
            this.code = code;
        }
    }

    public YBPayModule() {
        moduleName = ReflectTypes.simpleNameOf(ServiceConstants.PAY_NAME);
    }

    public void doPaymentConfirm(String orderId, PayConfirm confirm) {
        Logger4.info(this, "doPaymentConfirm %s %s", orderId, confirm);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        String body = String.format("orderId=%s&uid=%s&confirm=%s", orderId,
                AppConfig2.loginState.get(), confirm.name());
        if (confirm == PayConfirm.Cancel) {
            HttpRequester.sendRequestAsync(CANCEL_URL, body, headers, new PaymentConfirmJsonCallback(this));
        } else {
            HttpRequester.sendRequestAsync(CONFIRM_URL, body, headers, new PaymentConfirmCallback(this, confirm));
        }
    }

    /**
     * The reply is {"code": "<number>", "info": "<text>"}. A reply that does not parse throws, and
     * the caller reports it as an unknown error.
     */
    public static void handleConfirmResponse(YBPayModule module, String body, PayConfirm confirm) throws Exception {
        JSONObject root = new JSONObject(body);
        int code = Integer.parseInt(root.getString("code"));
        String info = root.getString("info");
        Logger4.info(module, "payment confirm %s: %d %s", confirm, code, info);
        Event_Biz.YBPayConfirmResult.dispatch(new ConfirmResult(info, code));
    }
}
