/*
 * Parses a channel-list reply and stores the parsed result, even null, as the service's cached
 * config before reporting. A status matching CODE_SUCCESS goes to onChannels; any other status
 * goes to onError with the code parsed from it. A null parse gives -24, and a request failure
 * gives -25.
 */
package app.core;

import com.yy.android.paysdk.PayConstant;
import com.yy.android.paysdk.PayService;

/**
 * 回调处理类
 *
 */
public class PayResultCallback implements ResultCallback {
	final PayService service;
	final ChannelListCallback callback;

	public PayResultCallback(PayService service, ChannelListCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object obj) {
		if (obj != null) {
			String content = obj.toString();
			Logger2.debug("PayService", " onResult ＝%s ", obj.toString());
			PayService.setCachedConfig(service,ResponseParser.parseActiveResult(content));
			if (PayService.getCachedConfig(service) != null) {
				// Both sides are lower-cased, so "code_success" also matches the enum name
				// CODE_SUCCESS.
				if (PayService.getCachedConfig(service).statusCode.toLowerCase()
						.equals(PayConstant.StatusCode.CODE_SUCCESS.name().toLowerCase())) {
					callback.onChannels(PayService.getCachedConfig(service));
				} else {
					callback.onError(PayUtils.parseStatusCode(PayService.getCachedConfig(service).statusCode));
				}
			} else {
				callback.onError(-24);
			}
		}
	}

	@Override
	public void onFailure(Object obj) {
		callback.onError(-25);
	}
}
