/*
 * Opens the recharge screen for the held activity when the positive button is pressed; other
 * buttons do nothing.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	private final Activity activity;

	public ConfirmClickListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			ChannelNavigator.openRecharge(activity);
		}
	}
	
}
