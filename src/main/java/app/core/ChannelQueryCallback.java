/*
 * Passes a successful verify reply, unparsed, to PayService.dispatchVerifyResult with the result
 * callback; a request failure gives -19.
 */
package app.core;

import com.yy.android.paysdk.PayService;

/**
 * 订单校验请求的回调处理
 *
 */
public class ChannelQueryCallback implements ResultCallback {
	final PayService service;
	final ChannelResultCallback callback;

	public ChannelQueryCallback(PayService service, ChannelResultCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object value) {
		PayService.dispatchVerifyResult(service, value, callback);
	}

	@Override
	public void onFailure(Object value) {
		callback.onError(-19);
	}
}
