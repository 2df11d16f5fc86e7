/*
 * Fires the ExitChannelPage event whenever the dialog is cancelled, whichever dialog it is.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

public final class ExitOnCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		Event_Axn.ExitChannelPage.fire();
	}
}
