/*
 * Parses a balance reply with ResponseParser.parseBalance, logs the raw content and the parsed
 * result, and passes that result to the listener. A null reply gives -23, and a request failure
 * gives -18.
 */
package app.core;

import com.yy.android.paysdk.PayService;

public class BalanceQueryCallback implements ResultCallback {
	final PayService service;
	final BalanceListener callback;

	public BalanceQueryCallback(PayService service, BalanceListener callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object object) {
		if (object != null) {
			String content = object.toString();
			Logger2.error("PayService", " content = %s ", content);
			BalanceResult balanceResult = ResponseParser.parseBalance(content);
			Logger2.error("PayService", " balanceResult = %s ", balanceResult);
			callback.onBalance(balanceResult);
		} else {
			callback.onError(-23);
		}

	}

	@Override
	public void onFailure(Object object) {
		callback.onError(-18);
	}

}
