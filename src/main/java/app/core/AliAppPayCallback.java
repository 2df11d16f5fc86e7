/*
 * Adapts the pre-order reply of an Alipay app payment. A success goes to handleAppPayResponse
 * together with the activity and request code stored here. Every error is reported as -5, whatever
 * code arrives. Strings resolve through the flow callback, or to empty text when it is null.
 */
package app.core;

import android.app.Activity;

class AliAppPayCallback implements PayCallback {
	final AliAppPayService service;
	final PayFlowCallback callback;
	final Activity activity;
	final int requestCode;

	AliAppPayCallback(AliAppPayService service, PayFlowCallback callback,  Activity activity, int requestCode) {
		this.service = service;
		this.callback = callback;
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onSuccess(Object obj) {
		service.handleAppPayResponse(obj, callback, activity, requestCode);
	}

	@Override
	public void onError(int code) {
		service.notifyError(-5, callback);
	}

	@Override
	public String resolve(String msg, String data) {
		return (callback != null) ? callback.resolve(msg, data) : "";
	}
}
