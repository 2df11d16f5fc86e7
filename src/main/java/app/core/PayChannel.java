/*
 * Plain record for one payment channel. The no-argument constructor leaves every field null; the
 * two-argument one leaves channelUrl and payType null.
 */
package app.core;

import com.yy.android.paysdk.PayConstant;

/**
 * 支付渠道
 */
public class PayChannel {
	/**
	 * 渠道支付ID
	 */
	public String channelId;
	/**
	 * 渠道名字
	 */
	public String channelName;

	public String channelUrl;
	public PayConstant.PayType payType;


	public PayChannel(String channelId, String channelName) {
		this.channelId = channelId;
		this.channelName = channelName;
	}

	public PayChannel() {
	}

}
