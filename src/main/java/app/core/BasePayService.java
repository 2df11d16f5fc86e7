package app.core;

import android.os.Handler;
import android.os.Looper;

import com.yy.android.paysdk.PayConfig;
import com.yy.android.paysdk.PayConstant;

/**
 * Shared part of the pay flows (Alipay app, web pay, SMS): posts the pre-order to the pay gate
 * ({gate}/ut/pay.do, signed) and hands every step, order and error code to the caller's
 * PayFlowCallback on the main thread.
 */
public abstract class BasePayService {

    private static final String TAG = "BasePayService";

    /** Main-thread handler; every notice to the caller goes through it. */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The return address the pay pages call when a payment ends, e.g. yybridge://recharge_session;
     * WebPayService.handleBridgeUri recognises it.
     */
    protected String getSession(String session) {
        return PayConfig.SCHEME + "://" + session;
    }

    /**
     * Sends the pre-order built from dataContent. The gate's answer goes to onRechargeResponse;
     * a failed request gives code -4.
     */
    protected void submitPayRequest(String dataContent, PayConstant.PayType type, final PayCallback callback) {
        if (!HttpUtils.isNetworkAvailable()) {
            callback.onError(-3);
            return;
        }
        String url = PayUtils.buildPayUrl(dataContent, PayConfig.INSTANCE.getGateUrl(),
                PayConfig.INSTANCE.getChannelId(), callback);
        Logger2.debug(TAG, "submit %s order", type);
        HttpUtils.sendRequest(url, null, "GET", new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (o == null) {
                    callback.onError(-4);
                } else {
                    onRechargeResponse(o, callback);
                }
            }

            @Override
            public void onFailure(Object o) {
                callback.onError(-4);
            }
        });
    }

    /** Reads the gate's answer to a pre-order; the web and SMS flows take a RechargeOrderResult. */
    public void onRechargeResponse(Object response, PayCallback callback) {
        RechargeOrderResult result = ResponseParser.parseRecharge(response.toString());
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onError(-6);
        }
    }

    /** A parsed pre-order answer goes on to the flow's own handling. */
    protected void handleRechargeResult(RechargeResult result, PayCallback callback) {
        callback.onSuccess(result);
    }

    public String getErrorMessage(int code) {
        return PayUtils.getErrorMessage(code);
    }

    void notifyError(int code, PayFlowCallback callback) {
        handler.post(new PayCodeNotifier(this, callback, code));
    }

    void notifyStep(PayConstant.PayStep step, String message, PayFlowCallback callback) {
        handler.post(new PayStepNotifier(this, callback, step, message));
    }

    /** A payment the server confirmed: the order goes to the caller. */
    void notifyRechargeResult(OrderInfo result, PayFlowCallback callback) {
        handler.post(new PayOrderNotifier(this, callback, result));
    }
}
