/*
 * Judges one order-verify attempt for WebPayService. A result with code 1 is reported as the
 * recharge result. A null result or any other code retries with -21, and an error retries with its
 * own code.
 */
package app.core;

class VerifyOrderCallback implements ChannelResultCallback {
	final VerifyOrderTask task;

	VerifyOrderCallback(VerifyOrderTask task) {
		this.task = task;
	}

	@Override
	public void onResult(VerifyOrderResult svrResult) {
		if (svrResult != null && svrResult.code == 1) {
			task.service.notifyRechargeResult(svrResult, task.service.callback);
		} else {
			task.service.retryVerify(-21);
		}
	}

	@Override
	public void onError(int code) {
		task.service.retryVerify(code);
	}

	@Override
	public String resolve(String msg, String data) {
		// Falls back to the data argument itself, where the other callbacks give empty text.
		return task.service.callback != null ? task.service.callback.resolve(msg, data) : data;
	}
}
