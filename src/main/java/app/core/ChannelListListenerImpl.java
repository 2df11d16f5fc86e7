/*
 * Stores each channel list it receives as the given service's cached config, through
 * PayService.setCachedConfig.
 */
package app.core;

import com.yy.android.paysdk.PayService;

/**
 * 渠道查询同步监听器
 *
 */
public class ChannelListListenerImpl implements ChannelListListener {

	final PayService service;

	public ChannelListListenerImpl(PayService service) {
		this.service = service;
	}

	@Override
	public void onChannels(ChannelListResult content) {
		PayService.setCachedConfig(service, content);
	}

}
