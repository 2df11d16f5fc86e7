/*
 * Casts a successful product-list reply to String and passes it to PayService.dispatchOrderList
 * with the listener; a non-String reply throws ClassCastException.
 */
package app.core;

import com.yy.android.paysdk.PayService;

/**
 * 商品列表查询的回调处理
 */
public class PayOrderCallback implements ResultCallback {
	final PayService service;
	final ProductListCallback callback;

	public PayOrderCallback(PayService service, ProductListCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object content) {
		PayService.dispatchOrderList(service, (String) content, callback);
	}

	@Override
	public void onFailure(Object content) {
	}
}
