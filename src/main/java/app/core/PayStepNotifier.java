/*
 * Runnable that, when run, delivers one step and its message to the flow callback's onStep; a null
 * callback makes it do nothing. Both values are fixed at construction.
 */
package app.core;

import com.yy.android.paysdk.PayConstant;

/**
 * 通知支付步骤的对象
 *
 */
class PayStepNotifier implements Runnable {

	final BasePayService service;
	final PayFlowCallback callback;
	final PayConstant.PayStep step;
	final String message;

	PayStepNotifier(BasePayService service, PayFlowCallback callback, PayConstant.PayStep step, String message) {
		this.service = service;
		this.callback = callback;
		this.step = step;
		this.message = message;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onStep(step, message);
		}
	}
}
