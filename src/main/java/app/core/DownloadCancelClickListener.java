/*
 * Handles the cancel button of the download progress dialog: it clears the downloading state in
 * YyAppLauncher, dismisses the owner's dialog and shows a cancellation toast.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.R;

class DownloadCancelClickListener implements
		DialogInterface.OnClickListener {

	final ChannelDownloadDialogs.DownloadProgressDialog owner;

	DownloadCancelClickListener(
			ChannelDownloadDialogs.DownloadProgressDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		YyAppLauncher.resetDownloading();
		owner.dialog.dismiss();
		NetworkHelper.showToast(owner.activity,
				R.string.yychannel_moblie_ancel_info);
	}

}
