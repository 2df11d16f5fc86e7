/*
 * Drives the Alipay app payment. pay builds the order data and submits it with an
 * AliAppPayCallback. If the reply is a RechargeResult with code -2 and a pay URL, ORDER_OK is
 * reported and the URL goes to an AliAppPayTask on a new thread. That task passes the Alipay
 * result string back to verifySignAndNotify, which goes on only for status 9000 and then sends a
 * GET to a check-sign URL. RechargeCallback turns the reply to that GET into the final result or
 * an error code.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;

import com.yy.android.paysdk.PayConfig;
import com.yy.android.paysdk.PayConstant;

/**
 * 支付宝客户端支付
 *
 */
public class AliAppPayService extends BasePayService {

	private static final String TAG = "AliAppPayService";
	/**
	 * 支付宝返回的成功状态码
	 */
	private static final String SUCCESS_CODE = "9000";

	/**
	 * 发起支付请求
	 * @param activity 当前activity
	 * @param request 支付请求数据
	 * @param callback 回调处理
	 */
	public void pay(Activity activity, PayRequest request, PayFlowCallback callback) {
		// The last argument is the phone number; it is empty here, and only the SMS flow fills it.
		final String content = PayUtils.buildDataContent(request.productId, request.amount,
				request.unit, getSession("recharge_session"),
				request.requestCode, request.description, PayConstant.PayType.AliAppPay,
				request.operation, "");
		submitPayRequest(content, PayConstant.PayType.AliAppPay, new AliAppPayCallback(this, callback, activity, request.requestCode));
	}

	/**
	 * 处理支付宝客户端支付的回包。
	 * 
	 * @param response
	 *            回包结果
	 * @param callback
	 *            接口触发都传给开发者的回调
	 * @param activity
	 *            当前的activity
	 */
	void handleAppPayResponse(Object response,  PayFlowCallback callback, Activity activity, int requestCode) {
		if (response != null && response instanceof RechargeResult) {
			RechargeResult result = (RechargeResult) response;
			// Only code -2 with a non-empty payUrl launches the app. A RechargeResult with any
			// other code or no URL gives -5, and a reply of any other type gives -6.
			if (result.code == -2 && !TextUtils.isEmpty(result.payUrl)) {
				notifyStep(PayConstant.PayStep.ORDER_OK, "", callback);
				// ORDER_OK is sent before the app thread starts, so the caller learns of the order
				// before any Alipay outcome.
				launchAliPayApp(result,activity,requestCode, callback);
			}else {
				notifyError(-5, callback);
			}
		} else {
			notifyError(-6, callback);
		}
	}

	/**
	 * 启动支付宝客户端支付
	 * 
	 * @param result
	 *            预下单的结果
	 * @param activity
	 *            当前的activity
     * @param requestCode
     *            业务号
	 * @param callback
	 *            接口触发都传给开发者的回调
	 */
	private void launchAliPayApp(RechargeResult result, Activity activity,  int requestCode, PayFlowCallback callback) {
		final String payUrl = result.payUrl;
		/** 启动线程进行支付 */
		Runnable payRunnable = new AliAppPayTask(this, activity, payUrl, callback, requestCode);
		// Each payment gets its own plain Thread, so the Alipay call runs off the calling thread;
		// the task reports back through this service.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 加签运行得到回包，这里再次 向后台校验签名
	 * @param aliPayContent 加签运行得到的接口
	 * @param requestCode 业务号
	 * @param callback 回调
     */
	void verifySignAndNotify(String aliPayContent, int requestCode, PayFlowCallback callback) {
		Logger2.error(TAG, " Pay checkSign ");
		AliPayResult payReturn = ResponseParser.parseAliPayResult(aliPayContent);
		// Error codes used here: -30 when the result cannot be parsed; -31 when the status is
		// missing or not 9000, or when building or sending the check throws.
		if (payReturn == null) {
			notifyError(-30, callback);
			Logger2.error(TAG, "Pay checkSign parse alipay app pay content error");
			return;
		}
		try {
			if (TextUtils.isEmpty(payReturn.resultStatus)) {
				notifyError(-31, callback);
				Logger2.error(TAG, "Pay recharge error resultStatus from AliPay is null or empty");
			} else if (!payReturn.resultStatus.equalsIgnoreCase(SUCCESS_CODE)) {
				notifyError(-31, callback);
				Logger2.error(TAG,"Pay recharge error resultStatus:%s, meno: %s", payReturn.resultStatus, payReturn.memo);
			} else {
				// The check URL is built from the parsed result, the request code and the
				// configured channel id and gateway URL.
				sendVerifyRequest(callback, PayUtils.buildCheckSignUrl(payReturn, requestCode, PayConfig.INSTANCE.getChannelId(),PayConfig.INSTANCE.getGateUrl(),callback));
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyError(-31, callback);
			Logger2.error(TAG, " Pay checkSign error: %s", e);
		}
	}

	private void sendVerifyRequest(PayFlowCallback callback, String signUrl) {
		HttpUtils.sendRequest(signUrl, null, "GET", new RechargeCallback(this, callback));
	}

	/**
	 * 对于支付宝进行请求回调
	 * @param response  服务端解析返回信息
	 * @param callback 回调
     */
	@Override
	public void onRechargeResponse(Object response, PayCallback callback) {
		// A null parse reaches the caller as onError(-6); a parsed result goes to the inherited
		// handleRechargeResult.
		RechargeResult result = ResponseParser.parseAliAppPayRechargeGetUrl(response.toString());
		if (result != null) {
			handleRechargeResult(result, callback);
		}else {
			callback.onError(-6);
		}
	}
}
