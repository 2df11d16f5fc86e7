/*
 * Reports user info taken from the Live held as the view's tag, stores the captured live's
 * portrait value as the channel type when it is non-empty, and then opens the tag's live with
 * source "recommend". The report and the navigation read the tag, while the channel type comes
 * from the constructor's live.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.duowan.kiwipad.data.Model;

final class LiveTagClickListener implements View.OnClickListener {
	final Model.Live live;

	LiveTagClickListener(Model.Live live) {
		this.live = live;
	}

	@Override
	public void onClick(View v) {
		AppLifecycleHelper.reportUserInfo(AppConfig2.loginState.get().toString(),String.valueOf(((Model.Live)v.getTag()).gameId),"1",String.valueOf(((Model.Live) v.getTag()).sid),String.valueOf(((Model.Live) v.getTag()).subSid));

		if (!TextUtils.isEmpty(live.livePortait)) {
			AppConfig2.channelType.setValue(live.livePortait);
		}
		ChannelNavigator.openLive((Activity) v.getContext(), (Model.Live) v.getTag(),
				"recommend");
	}
}
