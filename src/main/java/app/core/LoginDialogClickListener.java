/*
 * Dialog click handler that starts the login flow for the held activity when the positive button
 * is pressed.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

final class LoginDialogClickListener implements DialogInterface.OnClickListener
{
	final Activity activity;

	LoginDialogClickListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The negative button and any other button close the dialog without further action.
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			ChannelNavigator.openLoginFlow(activity, false);
		}
	}
}
