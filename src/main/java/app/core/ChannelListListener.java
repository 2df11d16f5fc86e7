package app.core;

/**
 * 渠道查询同步监听器
 *
 */
public interface ChannelListListener {
	/**
	 * 查询支付渠道的结果回调
	 * 
	 * @param content
	 *            回调结果
	 */
	void onChannels(ChannelListResult content);

}
