/*
 * Handles a click that first reports a fixed analytics label. It then opens the app with zero sid
 * and ssid and a fixed channel-from value through checkAndDownloadLoggedIn, which launches any
 * installed version without a version check.
 */
package app.core;

import android.view.View;

import com.duowan.alliance.entertainment.YYChannelPlugFragment;

public class MoreChannelClickListener implements View.OnClickListener {
	final YYChannelPlugFragment frag;

	public MoreChannelClickListener(YYChannelPlugFragment frag) {
		super();
		this.frag = frag;
	}

	@Override
	public void onClick(View v) {
		BizFacade.onEventWithValue("yy_moblie_in_gamelive_event", "更多");
		YyAppLauncher.ChannelLaunchInfo launchInfo = new YyAppLauncher.ChannelLaunchInfo(0L, 0L,
				"100000");
		// Credentials are attached only for normal users, as in the item click handlers.
		if (BizFacade.isNormalUser()) {
			String account = AppConfig2.userAccount.getValue().username;
			String pwd = AppConfig2.userAccount.getValue().password;
			launchInfo.username = account;
			launchInfo.password = pwd;
		}
		ChannelDownloadDialogs.checkAndDownloadLoggedIn(frag.getActivity(),
				launchInfo);
	}
}
