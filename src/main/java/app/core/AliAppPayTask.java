/*
 * Runs on the thread started by AliAppPayService. It hands the order string and the service's
 * handler to PayUtils.getAlipayAppResult. A null or empty returned string gives -29; any other
 * result goes to verifySignAndNotify with the request code.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;

class AliAppPayTask implements Runnable {
	final AliAppPayService service;
	final Activity activity;
	final String orderString;
	final PayFlowCallback callback;
	final int requestCode;

	AliAppPayTask(AliAppPayService service, Activity activity, String orderString, PayFlowCallback callback, int requestCode) {
		this.service = service;
		this.activity = activity;
		this.orderString = orderString;
		this.callback = callback;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		String alipayAppResult = PayUtils.getAlipayAppResult(activity, service.handler, orderString);
		Logger2.debug("AliAppPayService", "Pay alipayApp result: %s", alipayAppResult);
		if (TextUtils.isEmpty(alipayAppResult)) {
			service.notifyError(-29, callback);
		} else {
			service.verifySignAndNotify(alipayAppResult, requestCode, callback);
		}
	}
}
