/*
 * Singleton entry point for payments: it checks preconditions, builds request URLs with PayUtils
 * and sends them with HttpUtils, handing each response to a callback object built from this
 * service and the caller's listener. Payment calls pass one shared check, then route by PayType to
 * a web, Alipay-app or SMS handler after a limit test. Channel configuration is cached in
 * cachedConfig, filled from PayStorage or set through the static accessors, and getConfig falls
 * back to a built default while it is empty. The three handlers are made once, in the constructor.
 */
package com.yy.android.paysdk;

import android.app.Activity;
import android.text.TextUtils;

import com.yy.android.paysdk.PayConstant.PayType;

import java.util.List;

import app.core.AliAppPayService;
import app.core.BalanceListener;
import app.core.BalanceQueryCallback;
import app.core.ChannelListCallback;
import app.core.ChannelListListenerImpl;
import app.core.ChannelListResult;
import app.core.ChannelQueryCallback;
import app.core.ChannelResultCallback;
import app.core.PayFlowCallback;
import app.core.PayOrderCallback;
import app.core.PayRequest;
import app.core.PayResultCallback;
import app.core.PayStorage;
import app.core.PayUtils;
import app.core.ProductInfo;
import app.core.ProductListCallback;
import app.core.VerifyOrderResult;
import app.core.Logger2;
import app.core.HttpUtils;
import app.core.ResponseParser;
import app.core.SmsPayService;
import app.core.WebPayService;

public enum PayService {
	INSTANCE;
	private static final String TAG = "PayService";

	private WebPayService webPayHandler_;
	private AliAppPayService aliAppPayHandler_;
	private SmsPayService smsPayHandler_;
	/**
	 * Null until fetchConfig loads it or setCachedConfig stores a value; getConfig substitutes
	 * PayUtils.buildSuccessResult() while it is null.
	 */
	private ChannelListResult cachedConfig;

	PayService() {
		this.webPayHandler_ = new WebPayService();
		this.aliAppPayHandler_ = new AliAppPayService();
		this.smsPayHandler_ = new SmsPayService();

	}

	/**
	 * 查询产品列表
	 * 
	 * @param cb
	 *            回调函数
	 */
	public void queryBalanceUrl(String ext, String yyExt,
			final ProductListCallback cb) {
		// Network is checked before parameters, so an offline call with an empty ext reports
		// networkUnavailable (-3), not emptyParams (-4).
		if (!HttpUtils.isNetworkAvailable()) {
			if (cb != null)
				cb.onError(PayConstant.ErrorCodes.networkUnavailable);
		} else {
			if (!TextUtils.isEmpty(ext) && !TextUtils.isEmpty(yyExt)) {
				final String queryUrl = PayUtils.buildYbProductUrl(ext, yyExt);
				Logger2.error(TAG, " url =  %s", queryUrl);
				// The request is sent even when cb is null; only the error paths skip a null cb.
				HttpUtils.sendRequest(queryUrl, null, "GET",
						new PayOrderCallback(this, cb));
			} else {
				if (cb != null)
					cb.onError(PayConstant.ErrorCodes.emptyParams);
			}
		}
	}

	/**
	 * 拉取支付渠道配置，有缓存且不刷新时直接返回缓存
	 * 
	 * @param isRefresh
	 *            是否刷新
	 */
	public void fetchConfig(boolean isRefresh,final ChannelListCallback cb) {
		// With a null callback nothing happens, not even the cache load.
		if (cb != null) {
			// The stored value replaces cachedConfig on every call, so one set through
			// setCachedConfig is overwritten here.
			cachedConfig = PayStorage.loadToken();
			// A cache hit with isRefresh false answers at once on the calling thread; otherwise
			// the result arrives later through PayResultCallback.
			if (cachedConfig == null || isRefresh)
				HttpUtils.sendRequest(PayUtils.buildActiveChannelsUrl(cb), null, "GET",
						new PayResultCallback(this, cb));
			else
				cb.onChannels(cachedConfig);
		}
	}

	/**
	 * 支付
	 * 
	 * @param activity
	 * @param type
	 *            支付类型
	 * @param req
	 *            支付参数
	 * @param cb
	 *            回调函数
	 */
	public void pay(final Activity activity, final PayType type,
			final PayRequest req, final PayFlowCallback cb) {
		// A true result means the request was rejected and cb told, or cb was null; with a null cb
		// nothing is paid or reported.
		if (checkPayRequest(req, cb))
			return;

		// An unmatched type, null included, is only logged and cb gets no call.
		if (type == PayType.AliaPay)
			payByAlipay(activity, req, cb);
		else if (type == PayType.AliAppPay)
			payByAliAppPay(activity, req, cb);
		else if (type == PayType.UnionPay)
			payByUnionPay(activity, req, cb);
		else if (type == PayType.Sms)
			payBySms(activity, req, cb);
		else
			Logger2.error(TAG, " type error");
	}

	/**
	 * 验证支付结果
	 * 
	 * @param orderId
	 *            订单号
	 * @param cb
	 *            回调函数
	 */
	public void verifyOrder(final String orderId,final ChannelResultCallback cb) {
		if (cb != null) {
			String channelId = PayConfig.INSTANCE.getChannelId();
			// Checked in the same order as checkPayRequest: channel id before network, so a
			// missing id is reported even offline.
			if (TextUtils.isEmpty(channelId))
				cb.onError(PayConstant.ErrorCodes.missingAppId);
			else {
				if (!HttpUtils.isNetworkAvailable())
					cb.onError(PayConstant.ErrorCodes.networkUnavailable);
				else {
					String url = PayUtils.buildQueryUrl(orderId,
							PayConfig.INSTANCE.getGateUrl(), channelId, cb);
					Logger2.debug(TAG, " verify Url = %s ", url);
					HttpUtils.sendRequest(url, null, "GET",new ChannelQueryCallback(this, cb));
				}
			}
		}
	}

	/**
	 * 查询余额
	 * 
	 * @param index
	 *            不能为负数
	 */
	public void queryProductList(final int index,final BalanceListener cb) {
		if (cb != null) {
			if (!HttpUtils.isNetworkAvailable())
				cb.onError(PayConstant.ErrorCodes.networkUnavailable);
			else {
				// Network comes before the index test, so an offline call with -1 gets
				// networkUnavailable rather than invalidIndex.
				if (index < 0)
					cb.onError(PayConstant.ErrorCodes.invalidIndex);
				else
					HttpUtils.sendRequest(PayUtils.buildBalanceUrl(index,
							PayConfig.INSTANCE.getGateUrl(), PayConfig.INSTANCE
									.getChannelId(), cb), null, "GET",new BalanceQueryCallback(this, cb));
			}
		}
	}

	private void handleOrderList(final String response,final ProductListCallback cb) {
		// Starts true so that a null response and a null or empty list all fall through to one
		// error report; a response that parses to an empty list gives onError(-13).
		boolean parseFailed = true;
		if (response != null) {
			List<ProductInfo> productList = ResponseParser.parseProductList(response);
			// cb is tested here as well, so with a null cb nothing is reported even when products
			// parse.
			if (productList != null && productList.size() > 0 && null != cb) {
				cb.onProducts(productList);
				parseFailed = false;
			}
		}
		if (parseFailed && null != cb)
			cb.onError(PayConstant.ErrorCodes.parseFailed);
	}

	private void payByAlipay(final Activity activity, final PayRequest req,final PayFlowCallback cb) {
		// The test is strictly greater: 5000.0 goes through, 5000.01 gets errorCode27.
		if (req.amount > PayConfig.ALI_PAY_MAX_VALUE)
			cb.onError(PayConstant.ErrorCodes.errorCode27);
		else
			this.webPayHandler_.pay(activity, PayType.AliaPay, req, cb);
	}

	private void payByAliAppPay(final Activity activity, final PayRequest req,final PayFlowCallback cb) {
		if (req.amount > PayConfig.ALI_PAY_MAX_VALUE)
			cb.onError(PayConstant.ErrorCodes.errorCode27);
		else
			this.aliAppPayHandler_.pay(activity, req, cb);
	}

	private void payByUnionPay(final Activity activity, final PayRequest req,final PayFlowCallback cb) {
		if (req.amount > PayConfig.UNION_PAY_MAX_VALUE)
			cb.onError(PayConstant.ErrorCodes.errorCode27);
		else
			this.webPayHandler_.pay(activity, PayType.UnionPay, req, cb);
	}

	private void payBySms(final Activity activity, final PayRequest req,final PayFlowCallback cb) {
		// No amount limit is tested for SMS; only PayUtils' availability check.
		if (!PayUtils.isPayAvailable())
			cb.onError(PayConstant.ErrorCodes.errorCode26);
		else
			this.smsPayHandler_.pay(activity, PayType.Sms, req, cb);
	}

	private boolean checkPayRequest(PayRequest req, PayFlowCallback cb) {
		if (cb != null) {
			String channelId = "";
			channelId = PayConfig.INSTANCE.getChannelId();
			if (TextUtils.isEmpty(channelId))
				cb.onError(PayConstant.ErrorCodes.missingAppId);
			else {
				if (!HttpUtils.isNetworkAvailable())
					cb.onError(PayConstant.ErrorCodes.networkUnavailable);
				else {
					// A null request is rejected before isValid is called, so isValid is never
					// reached with null.
					if ((req == null) || (req != null && !req.isValid()))
						cb.onError(PayConstant.ErrorCodes.invalidOrderInfo);
					else
						return false;
				}

			}
		}
		// Reached on every rejection and also when cb is null, so a missing callback stops the
		// payment.
		return true;
	}

	private void handleVerifyResult(final Object response,final ChannelResultCallback cb) {
		if ((response != null) && (response instanceof String)) {
			VerifyOrderResult verifyOrderResult = null;
			verifyOrderResult = ResponseParser
					.parseVerifyOrder((String) response);
			Logger2.debug(TAG, " verifyOrderResult = %s ", verifyOrderResult);
			// The parse result is passed to onResult as is, even if it is null.
			cb.onResult(verifyOrderResult);
		} else
			cb.onError(PayConstant.ErrorCodes.errorCode22);

	}

	public WebPayService getWebPayHandler() {
		return this.webPayHandler_;
	}

	public ChannelListResult getConfig() {
		// Nothing is stored on the fallback, so cachedConfig stays null and each call asks
		// PayUtils again.
		return cachedConfig != null ? cachedConfig : PayUtils.buildSuccessResult();
	}

	void registerCallback() {
		// Called from PayConfig.init; the listener is built with this service.
		PayUtils.deliverPhoneNumber(new ChannelListListenerImpl(this));
	}
	
	public String getErrorMessage(int errorCode){
		return PayUtils.getErrorMessage(errorCode);
	}

	/**
	 * These static accessors let code holding a PayService, such as the callback objects
	 * constructed with it, reach its private cache and response handlers.
	 */
	public static ChannelListResult getCachedConfig(PayService service) {
		return service.cachedConfig;
	}

	public static void setCachedConfig(PayService service, ChannelListResult config) {
		service.cachedConfig = config;
	}

	public static void dispatchOrderList(PayService service, String response, ProductListCallback cb) {
		service.handleOrderList(response, cb);
	}

	public static void dispatchVerifyResult(PayService service, Object response, ChannelResultCallback cb) {
		service.handleVerifyResult(response, cb);
	}
}
