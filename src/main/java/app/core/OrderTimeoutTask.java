/*
 * When run, reports -32 to the web pay service's current flow callback; with no callback it does
 * nothing. WebPayService.notifyTimeout posts it.
 */
package app.core;

class OrderTimeoutTask implements Runnable {
	final WebPayService service;

	OrderTimeoutTask(WebPayService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.callback != null) {
			service.callback.onError(-32);
		}
	}
}
