/*
 * Handles the check-sign reply for an app payment. A String that parses to a result with code 1 is
 * passed on as the recharge result. A failed parse or any other code gives -21, and a request
 * failure gives -20.
 */
package app.core;

class RechargeCallback implements ResultCallback {
	final AliAppPayService service;
	final PayFlowCallback callback;

	RechargeCallback(AliAppPayService service, PayFlowCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object value) {
		if (value != null && value instanceof String) {
			RechargeOrderResult rechargeResult = ResponseParser.parseRecharge((String) value);
			if (rechargeResult != null && rechargeResult.code == 1) {
				service.notifyRechargeResult(rechargeResult, callback);
			} else {
				service.notifyError(-21, callback);
			}
		}
	}

	@Override
	public void onFailure(Object obj) {
		service.notifyError(-20, callback);
	}
}
