/*
 * Runnable that, when run, delivers one error code to a PayFlowCallback's onError; a null callback
 * makes it do nothing.
 */
package app.core;

/**
 * 支付错误码的通知
 *
 */
class PayCodeNotifier implements Runnable {

	final BasePayService service;
	final PayFlowCallback callback;
	final int code;

	PayCodeNotifier(BasePayService service, PayFlowCallback callback, int code) {
		this.service = service;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onError(code);
		}
	}
}
