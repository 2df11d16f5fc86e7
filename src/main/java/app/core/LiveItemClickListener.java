/*
 * Opens a live channel from values captured at construction. The ids and the source id are strings
 * parsed to numbers on every click, so a non-numeric value throws at tap time. A position of -1
 * skips the user-info report, and a non-empty url is stored as the channel type before navigating.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

final class LiveItemClickListener implements View.OnClickListener {
	final int position;
	final String liveId;
	final String subId;
	final String url;
	final String title;
	final String pageName;
	final String sourceId;

	LiveItemClickListener(int position, String liveId, String subId,
			String url, String title, String pageName, String sourceId) {
		this.position = position;
		this.liveId = liveId;
		this.subId = subId;
		this.url = url;
		this.title = title;
		this.pageName = pageName;
		this.sourceId = sourceId;
	}

	@Override
	public void onClick(View v) {
		if (position != -1) {
			AppLifecycleHelper.reportUserInfo(AppConfig2.loginState.get()
					.toString(), String.valueOf(position), "10", liveId, subId);
		}

		if(!(TextUtils.isEmpty(url))){
			AppConfig2.channelType.setValue(url);
		}

		Activity activity = (Activity) v.getContext();
		ChannelNavigator.openChannel(activity, Long.valueOf(liveId),
				Long.valueOf(subId), title, position, pageName,
				Integer.valueOf(sourceId));
	}
}
