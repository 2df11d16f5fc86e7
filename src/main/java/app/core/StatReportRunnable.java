/*
 * Sends a play report as an HTTP POST with the user, game, weight, channel and sub-channel values,
 * plus the device id and platform "android". Created by AppLifecycleHelper.reportUserInfo and run
 * through ViewBinder.execute.
 */
package app.core;

import com.duowan.kiwipad.KiwiApplication;

final class StatReportRunnable implements Runnable
{
	final String uid;
	final String gameId;
	final String weight;
	final String channel;
	final String subChannel;

	StatReportRunnable(String uid, String gameId, String weight,
			String channel, String subChannel)
	{
		this.uid = uid;
		this.gameId = gameId;
		this.weight = weight;
		this.channel = channel;
		this.subChannel = subChannel;
	}

	@Override
	public void run()
	{
		HttpClient2.HttpRequest params = new HttpClient2.HttpRequest();
		// The user id is omitted when it is null, "0" or empty; every other field is always put,
		// even when null.
		if (uid != null && !"0".equals(uid) && !"".equals(uid))
		{
			params.put("yyuid", uid);
		}
		params.put("imei", DeviceUtil.getDeviceId2(KiwiApplication.gContext));
		params.put("gameid", gameId);
		params.put("weight", weight);
		params.put("channel", channel);
		params.put("subchannel", subChannel);
		params.put("platform", "android");

		// Posts to AppConfig.REPORT_PLAY_URL with no callback, so the response and any failure are
		// not handled here.
		KiwiApplication.gAsyncHttpClient.post(AppConfig.REPORT_PLAY_URL,
				params, null, 5000, 5000);
	}
}
