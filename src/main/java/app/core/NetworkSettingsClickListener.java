/*
 * Listener for the no-network dialog: the positive button opens the network settings screen, and
 * other buttons trigger nothing here.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

final class NetworkSettingsClickListener implements DialogInterface.OnClickListener {
	final Activity activity;

	NetworkSettingsClickListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			NetworkHelper.openNetworkSettings(activity);
		}
	}
}
