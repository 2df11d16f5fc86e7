/*
 * Click handler for the left cell of a two-column row: it builds launch info from the left entry's
 * sid and ssid plus the adapter's current sub-page name, then passes it to
 * ChannelDownloadDialogs.checkAndDownload.
 */
package app.core;

import android.view.View;

class LeftItemClickListener implements View.OnClickListener {
	final LiveInfoAdapter adapter;
	final LiveInfoAdapter.Row row;

	LeftItemClickListener(LiveInfoAdapter adapter, LiveInfoAdapter.Row row) {
		super();
		this.adapter = adapter;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		YyAppLauncher.ChannelLaunchInfo launchInfo = new YyAppLauncher.ChannelLaunchInfo(row.left.sid,
				row.left.ssid, adapter.subPageName);
		// Account credentials are attached only for normal users.
		if (BizFacade.isNormalUser()) {
			String account = AppConfig2.userAccount.getValue().username;
			String pwd = AppConfig2.userAccount.getValue().password;
			launchInfo.username = account;
			launchInfo.password = pwd;
		}
		ChannelDownloadDialogs.checkAndDownload(adapter.activity, launchInfo);
	}
}
