/*
 * Channel query result with a status, a millisecond timestamp and a channel list. isSuccess needs
 * the exact, case-sensitive status CODE_SUCCESS.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道查询结果集，初步通讯与服务端达成一致的结果，
 * Result即缓存最终结果和对外表现的缩影。
 */
public class ChannelListResult {

	/**
	 * 渠道查询成功码
	 */
	private static final String SUCCESS_CODE = "CODE_SUCCESS";
	/**
	 * 查询支付渠道的时间
	 */
	public Long timestamp;
	/**
	 * 渠道查询的状态码，返回码：CODE_SUCCESS 成功
	 */
	public String statusCode;
	/**
	 * 渠道查询的编码显示信息
	 */
	public String statusMsg;

	/**
	 * 渠道列表
	 */
	private List<PayChannel> channels = new ArrayList<PayChannel>();

	private String TO_STRING_FORMAT = "timestamp = %s,statusCode=%s,statusMsg=%s,channelList.size=%s";

	@Override
	public String toString() {
		int size = channels != null ? channels.size() : 0;
		return String.format(TO_STRING_FORMAT, timestamp, statusCode, statusMsg, size);
	}

	public boolean isSuccess() {
		return !TextUtils.isEmpty(statusCode) && statusCode.equals(SUCCESS_CODE);
	}

	public void setChannels(ArrayList<PayChannel> channels) {
		// Stores a shallow copy, so later changes to the caller's list do not show here;
		// getChannels, however, returns the stored list itself.
		this.channels = (List<PayChannel>) channels.clone();
	}

	public List<PayChannel> getChannels() {
		return channels;
	}

	/**
	 * 判断是否过期
	 *
	 */
	public boolean isExpired() {
		long time = (System.currentTimeMillis() - timestamp) / 1000;
		// 86400 / 10 = 8640 seconds, so a result counts as expired once it is 2.4 hours old.
		int expireTime = 1 * 24 * 60 * 60 / 10;
		return time >= expireTime;
	}
}
