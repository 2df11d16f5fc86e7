/*
 * Decides how to open a channel from an activity, and runs the dialog chain that leads to
 * downloading the app when it is missing. Each check variant first tests connectivity, then asks
 * YyAppLauncher about installed versions, and falls through to the mobile-data warning only when
 * nothing is installed. Confirming that warning goes through MobileTipClickListener to
 * promptNetwork, which either offers a network switch or starts the download at once.
 * DownloadProgressDialog then mirrors the download's start, progress, success and failure, and
 * installs the APK on success.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.BizApp;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiAlert;

import java.io.File;

public class ChannelDownloadDialogs {

	/**
	 * Branch order matters: a valid version gets the direct channel launch, an older installed one
	 * gets only a plain app launch with the same arguments, and the download path is reached only
	 * when the network is up and nothing is installed.
	 */
	static void checkAndDownload(Activity activity, long sid, long ssid,
			String channelFrom) {
		// network available?
		if (!NetworkHelper.isNetworkAvailable((Context) activity)) {
			showNoNetwork(activity);
		} else if (YyAppLauncher.isYyVersionValid(activity)) {
			// ok to YY
			YyAppLauncher.launchChannel(activity, sid, ssid, channelFrom);
		} else if (YyAppLauncher.isYyInstalled(activity)) {
			// there's an old version of YY
			YyAppLauncher.launchApp(activity, sid, ssid, channelFrom);
		} else {
			// download YY
			showMobileWarning(activity);
		}
	}

	static void checkAndDownload(Activity activity,
			YyAppLauncher.ChannelLaunchInfo launchInfo) {
		// network available?
		if (!NetworkHelper.isNetworkAvailable((Context) activity)) {
			showNoNetwork(activity);
		} else if (YyAppLauncher.isYyVersionValid(activity)) {
			// ok to YY
			YyAppLauncher.launchChannelInfo(activity, launchInfo);
		} else if (YyAppLauncher.isYyInstalled(activity)) {
			// there's an old version of YY
			YyAppLauncher.launchAppInfo(activity, launchInfo);
		} else {
			// download YY
			showMobileWarning(activity);
		}
	}

	/**
	 * Unlike checkAndDownload, this skips the version check, so any installed version is launched
	 * through launchAppInfo.
	 */
	static void checkAndDownloadLoggedIn(Activity activity,
			YyAppLauncher.ChannelLaunchInfo launchInfo) {
		if (!NetworkHelper.isNetworkAvailable((Context) activity)) {
			showNoNetwork(activity);
		} else if (YyAppLauncher.isYyInstalled(activity)) {
			YyAppLauncher.launchAppInfo(activity, launchInfo);
		} else {
			// download YY
			showMobileWarning(activity);
		}
	}

	static void checkAndDownloadLoggedIn(Activity activity, long sid,
			long ssid, String channelFrom) {
		if (!NetworkHelper.isNetworkAvailable((Context) activity)) {
			showNoNetwork(activity);
		} else if (YyAppLauncher.isYyInstalled(activity)) {
			YyAppLauncher.launchApp(activity, sid, ssid, channelFrom);
		} else {
			// download YY
			showMobileWarning(activity);
		}
	}

	/**
	 * The positive button continues to promptNetwork through MobileTipClickListener; other buttons
	 * trigger nothing further.
	 */
	private static void showMobileWarning(Activity activity) {
		NetworkHelper.showDialog(activity, R.string.yychannel_moblie_title,
				R.string.yychannel_moblie_intro, R.string.kw_cancel,
				R.string.kw_continue, new MobileTipClickListener(activity));
	}

	private static void showNoNetwork(Activity activity) {
		NetworkHelper.showDialog(activity, R.string.kw_no_network,
				R.string.kw_set_network, R.string.kw_cancel,
				R.string.kw_ok, new NetworkSettingsClickListener(
						activity));
	}

	private static void showSwitchNetworkTip(Activity activity) {
		NetworkHelper.showDialog(activity, R.string.kw_tip,
				R.string.kw_switch_network_tip,
				R.string.kw_switch_network, R.string.kw_continue,
				new SwitchNetworkClickListener(activity));
	}

	static void promptNetwork(Activity activity) {
		// on a mobile connection, suggest switching network before downloading
		if (NetworkHelper.isMobileNetwork(activity)) {
			showSwitchNetworkTip(activity);
		} else {
			showDownloadApp(activity);
		}
	}

	/**
	 * The label comes from the application context held in BizApp.gContext, not from the activity.
	 */
	static void showDownloadApp(Activity activity) {
		AppDownloader downloader = new AppDownloader("com.duowan.mobile",
				BizApp.gContext.getString(R.string.yychannel_moblie),
				"https://downloads.example/m/mobile.apk");
		downloader.startDownload(activity);
	}

	/**
	 * Download listener that shows a progress dialog. The dialog is built on the first onStart and
	 * reused for later downloads.
	 */
	static class DownloadProgressDialog implements YyAppLauncher.DownloadListener2 {
		private TextView messageView;
		private ProgressBar progressBar;
		Activity activity;
		Dialog dialog;

		public DownloadProgressDialog(Activity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onStart() {
			if (dialog == null) {
				createDialog();
			}
			// Resets the views to 0 of 100 each start, so a reused dialog never shows the previous
			// download's progress.
			updateProgressViews(0, 100);
			dialog.show();
		}

		@Override
		public void onProgress(int current, int total) {
			// Skipping a zero total avoids a division by zero in updateProgressViews.
			if (total != 0) {
				updateProgressViews(current, total);
			}
		}

		@Override
		public void onSuccess(File file) {
			dialog.dismiss();
			YyAppLauncher.installApk(activity, file);
		}

		@Override
		public void onError(Exception exp) {
			dialog.dismiss();
			NetworkHelper.showToast(activity,
					R.string.yychannel_moblie_fail);
		}

		@SuppressLint("NewApi")
		private void createDialog() {
			View contentView = View.inflate(activity,
					R.layout.kw_progress_dialog, null);
			messageView = (TextView) contentView.findViewById(R.id.message);
			progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
			// Not cancelable, so the back button cannot hide it; the only way out is the cancel
			// button, which DownloadCancelClickListener handles.
			KiwiAlert.Builder builder = new KiwiAlert.Builder(
					activity)
					.setTitle(R.string.yychannel_moblie_title)
					.setView(contentView)
					.setCancelable(false)
					.setNegativeButton(R.string.kw_cancel)
					.setOnClickListener(
							new DownloadCancelClickListener(this));
			dialog = builder.create();
		}

		private void updateProgressViews(int current, int total) {
			// The percentage uses integer division: current 30 of total 200 gives 30*100/200 = 15.
			// It is formatted with kw_format_progress, and a percent sign is appended.
			messageView.setText(activity.getString(
					R.string.kw_format_progress, current * 100 / total)
					+ "%");
			progressBar.setProgress(current);
			progressBar.setMax(total);
		}
	}

}
