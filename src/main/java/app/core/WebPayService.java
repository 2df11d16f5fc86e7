package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yy.android.paysdk.PayConstant;
import com.yy.android.paysdk.activity.PayWebViewActivity;

/**
 * Web网页、游戏、线下充值，都是同一种支付方式。
 *
 */
public class WebPayService extends BasePayService {

	private static final String TAG = "WebPayService";
	private static final int MAX_RETRY_COUNT = 3;   // 单次最大轮询次数
	protected String orderId;
	protected PayFlowCallback callback;
	private int retryCount = 0;     // 轮询次数

	/**
	 * 发起支付请求
	 * @param activity 当前的activity
	 * @param type 支付方式
	 * @param request 请求数据类
	 * @param callback 回调函数
	 */
	public void pay(Activity activity, PayConstant.PayType type, PayRequest request, PayFlowCallback callback) {
		this.callback = callback;
		int requestCode = request.requestCode;
		final String content = PayUtils.buildDataContent(request.productId, request.amount,
				request.unit, getSession("recharge_session"),
				requestCode, request.description, type, request.operation,"");
		submitPayRequest(content, type, new WebCallback(this, activity, callback));
	}

	/**
	 * 定时器处理时间
	 */
	public void notifyTimeout() {
		handler.post(new OrderTimeoutTask(this));
	}

	/**
	 * 网页支付在充值成功后一直轮询服务器,看充值结果如何。
	 *
	 * @param uriString
	 *            url参数
	 * @return 是否是服务端的充值结果通知
	 */
	public boolean handleBridgeUri(String uriString, Context ctx) {
		Uri uri = Uri.parse(uriString);
		if (uri != null && uri.getScheme().equalsIgnoreCase("yybridge")
				&& uri.getHost().equalsIgnoreCase("recharge_session")) {
			// Each round starts at 1. Failures at counts 1 and 2 re-post the check, and a failure
			// at 3 reports the error, so a round makes at most three verify requests.
			retryCount = 1;
			Logger2.debug(TAG, " isBridgeUri , verifyOrderRunnable ");
			scheduleVerify();
			return true;
		}
		return false;
	}

	private void scheduleVerify() {
		// Each attempt is posted to the service's handler and waits 2000 ms before running.
		handler.postDelayed(new VerifyOrderTask(this), 2000);
	}

	/**
	 * 当充值成功之后,所做的处理,这里主要是获取到加密的url和轮询需要的orderID.
	 *
	 * @param result
	 *            充值成功之后返回的数据以及
	 * @param activity
	 *            当前的activity
	 */
	void onRechargeSuccess(RechargeOrderResult result, Activity activity) {
		int code = result.code;
		orderId = result.orderId;
		String url = result.payUrl;
		Logger2.debug(TAG, " rechargeSuc, orderId = %s ,code = %s", orderId, code);
		// Only code -2 opens the pay page and reports ORDER_OK; any other code ends the flow with
		// -5.
		if (code == -2) {
			Intent intent = new Intent(activity, PayWebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("FROM_PAY", "ALI");
			activity.startActivity(intent);
			notifyStep(PayConstant.PayStep.ORDER_OK, orderId, callback);
		} else {
			notifyError(-5, callback);
		}

	}

	/**
	 * 重试轮询服务器的次数
	 * @param code 错误码
     */
	void retryVerify(int code) {
		// The post-increment compares the old value: counts 1 and 2 retry, and at 3 the last
		// failure code goes to the callback.
		if (retryCount++ < MAX_RETRY_COUNT) {
			scheduleVerify();
		} else {
			notifyError(code, callback);
		}
	}
}
