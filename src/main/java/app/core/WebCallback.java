/*
 * Pre-order callback for WebPayService.pay. A RechargeOrderResult goes to onRechargeSuccess with
 * the activity, and request error codes pass through unchanged. Strings resolve through the flow
 * callback, or to empty text when it is null.
 */
package app.core;

import android.app.Activity;

/**
 * Pre-order callback for web payments. Anything other than a RechargeOrderResult gives -8.
 */
class WebCallback implements PayCallback {
	final WebPayService service;
	final Activity activity;
	final PayFlowCallback callback;

	WebCallback(WebPayService service, Activity activity, PayFlowCallback callback) {
		this.service = service;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object value) {
		if (value != null && value instanceof RechargeOrderResult) {
			service.onRechargeSuccess((RechargeOrderResult) value, activity);
		} else {
			service.notifyError(-8, callback);
		}
	}

	@Override
	public void onError(int code) {
		service.notifyError(code, callback);
	}

	@Override
	public String resolve(String msg, String data) {
		return (callback != null) ? callback.resolve(msg, data) : "";
	}
}
