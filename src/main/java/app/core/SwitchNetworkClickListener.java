/*
 * Listener for the switch-network tip: the positive button starts the download anyway, while any
 * other button opens the network settings so the connection can be changed first.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

final class SwitchNetworkClickListener implements DialogInterface.OnClickListener {
	final Activity activity;

	SwitchNetworkClickListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			ChannelDownloadDialogs.showDownloadApp(activity);
		} else {
			NetworkHelper.openNetworkSettings(activity);
		}
	}
}
