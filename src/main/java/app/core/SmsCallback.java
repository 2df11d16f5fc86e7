/*
 * Routes the SMS pre-order reply to SmsPayService.onSmsResponse with the activity and flow
 * callback, and forwards error codes unchanged. Strings resolve through the flow callback, or to
 * empty text when it is null.
 */
package app.core;

import android.app.Activity;

class SmsCallback implements PayCallback {
	final SmsPayService service;
	final PayFlowCallback callback;
	final Activity activity;

	SmsCallback(SmsPayService service, PayFlowCallback callback, Activity activity) {
		this.service = service;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		service.onSmsResponse(obj, callback, activity);
	}

	@Override
	public void onError(int code) {
		service.notifyError(code, callback);
	}

	@Override
	public String resolve(String msg, String data) {
		return callback != null ? callback.resolve(msg, data) : "";
	}
}
