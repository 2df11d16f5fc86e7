/*
 * Sends one verify request for the service's stored orderId through PayService.INSTANCE;
 * VerifyOrderCallback handles the outcome.
 */
package app.core;

import com.yy.android.paysdk.PayService;

class VerifyOrderTask implements Runnable {
	final WebPayService service;

	VerifyOrderTask(WebPayService service) {
		this.service = service;
	}

	@Override
	public void run() {
		PayService.INSTANCE.verifyOrder(service.orderId, new VerifyOrderCallback(this));
	}
}
