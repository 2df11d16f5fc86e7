/*
 * Runnable that, when run, hands one OrderInfo to the flow callback's onOrderInfo; a null callback
 * makes it do nothing.
 */
package app.core;

/**
 * 通知支付订单的对象
 *
 */
class PayOrderNotifier implements Runnable {

	final BasePayService service;
	final PayFlowCallback callback;
	final OrderInfo info;

	PayOrderNotifier(BasePayService service, PayFlowCallback callback, OrderInfo info) {
		this.service = service;
		this.callback = callback;
		this.info = info;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onOrderInfo(info);
		}
	}
}
