/*
 * Launches another app by package name, or leads the user into downloading its apk when it is not
 * installed. openApp tries to launch; if that fails it either reports a running download or asks
 * for confirmation, which leads to startDownloadFlow. startDownloadFlow checks network state
 * before startDownload hands the work to AutoDownloadInstaller with a DownloadCallback. The static
 * downloadingApps list is shared by all instances and marks packages with a download in flight:
 * startDownload adds to it and DownloadCallback removes from it. A second path downloads through
 * the HTTP client with a progress dialog fed by ApkDownloadHandler.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiAlert;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDownloader {

    public AppDownloader(String packageName, String appName, String downloadUrl) {
        this.packageName = packageName;
        this.appName = appName;
        this.downloadUrl = downloadUrl;
    }

    /**
     * Static so callers can launch without an instance; if the package is installed but has no
     * launch intent, nothing starts, no event is recorded and no exception is thrown.
     */
    public static void launchPackage(Activity activity, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = activity.getPackageManager();
        // Throws NameNotFoundException when the package is not installed
        packageManager.getPackageInfo(packageName, 0);

        Intent resolveIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (resolveIntent != null) {
            ActivityHelper2.startActivity(activity, resolveIntent);
            BizFacade.onEventWithValue(StatKeys.STAT_10131, packageName);
        }
    }


    /**
     * packageName must be non-null, because the download paths call lastIndexOf and substring on
     * it without a check.
     */
    public String packageName, appName, downloadUrl;
    /**
     * Built by showProgressDialog; ApkDownloadHandler dismisses it on success and on failure, so
     * it must exist before those callbacks run.
     */
    Dialog progressDialog;
    /**
     * Lets CancelDownloadListener cancel the running HTTP download; ApkDownloadHandler sets it
     * back to null when the download ends.
     */
    HttpTask downloadTask;
    static List<String> downloadingApps =new ArrayList<String>();

    public void openApp(Activity activity) {
        try {
            launchPackage(activity, packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Launching failed because the package is missing, so either report the download
            // already running or offer to start one.
            if (downloadingApps.contains(packageName)) {
                showDownloadingToast();
            } else {
                showDownloadPrompt(activity);
            }
        }
    }

    /**
     * The order of checks matters: a download in flight wins over the network checks, no network
     * shows the settings prompt, a mobile network asks the user to continue or switch, and only
     * otherwise does the download start at once.
     */
    public void startDownloadFlow(Activity activity) {
        if (downloadingApps.contains(packageName)) {
            showDownloadingToast();
        } else if (!BizFacade.isNetworkAvailable()) {
            showNetworkPrompt(activity);
        } else if (NetworkHelper.isMobileNetwork(BaseApp.gContext)) {
            showNetworkSwitchPrompt(activity);
        } else {
            startDownload(activity);
        }
    }

    public void startDownload(Activity activity) {
        // Checked again here because SwitchNetworkListener calls this method directly, which skips
        // startDownloadFlow.
        if (downloadingApps.contains(packageName)) {
            showDownloadingToast();
        } else {
            // Takes the last dot-separated segment of the package name, so com.example.game gives
            // /apk/game.apk; a name without a dot keeps the whole name, because lastIndexOf
            // returns -1.
            String path = File.separator + "apk" + File.separator + packageName.substring(packageName.lastIndexOf(".") + 1) + ".apk";
            int slot = Notifier.newSlot().getSlot();
            // Marked before the download starts so repeated taps reach the downloading toast;
            // DownloadCallback removes the mark on success and on failure.
            downloadingApps.add(packageName);
            AppUtils2.showToastText(KiwiApplication.gContext.getString(R.string.download_start, appName));
            AutoDownloadInstaller.startDownload(path, null, downloadUrl, slot, R.drawable.notification_icon, appName, new DownloadCallback(this));
        }
    }

    private void showDownloadPrompt(final Activity activity) {
        String message = activity.getString(R.string.query_download, appName);
        new KiwiAlert.Builder(activity)
                .setTitle(R.string.tips)
                .setMessage(message)
                .setNegativeButton(R.string.kw_cancel)
                .setPositiveButton(R.string.kw_ok)
                .setOnClickListener(new DownloadConfirmListener(this, activity))
                .show();
    }

    private void showNetworkPrompt(Activity activity) {
        new KiwiAlert.Builder(activity)
                .setTitle(R.string.kw_no_network)
                .setMessage(R.string.kw_set_network)
                .setNegativeButton(R.string.kw_cancel)
                .setPositiveButton(R.string.kw_ok)
                .setOnClickListener(new NetworkSettingsListener(this, activity))
                .show();
    }

    private void showNetworkSwitchPrompt(Activity activity) {
        new KiwiAlert.Builder(activity)
                .setTitle(R.string.kw_tip)
                .setMessage(R.string.kw_switch_network_tip)
                .setNegativeButton(R.string.kw_switch_network)
                .setPositiveButton(R.string.kw_continue)
                .setOnClickListener(new SwitchNetworkListener(this, activity))
                .show();
    }

    private void showDownloadingToast() {
        AppUtils2.showToastText(KiwiApplication.gContext.getString(R.string.downloading, appName));
    }

    private void downloadWithProgress(Activity activity) {
        // Uses the same file name as startDownload, but stores the file in the app's external
        // files directory.
        String fileName = packageName.substring(packageName.lastIndexOf(".") + 1) + ".apk";
        File storage = new File(activity.getExternalFilesDir(null), fileName);
        downloadTask = KiwiApplication.gAsyncHttpClient.get(downloadUrl, new ApkDownloadHandler(this, storage, activity));
    }

    void installApk(Activity activity, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type makes the system installer handle the file URI.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        ActivityHelper2.startActivity(activity, intent);
    }

    private ProgressBar progressBar;
    private TextView messageView;
    private int lastPercent = 0;

    private void showProgressDialog(Activity activity) {
        View view = View.inflate(activity, R.layout.kw_progress_dialog, null);
        messageView = (TextView) view.findViewById(R.id.message);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        progressDialog = new KiwiAlert.Builder(activity)
                .setTitle(appName)
                .setView(view)
                .setCancelable(false)
                .setNegativeButton(R.string.kw_cancel)
                .setOnClickListener(new CancelDownloadListener(this))
                .create();
    }

    /**
     * Called from ApkDownloadHandler.onProgress; showProgressDialog must have run first so that
     * progressBar and messageView are set.
     */
    final void updateProgress(Activity activity, int loaded, int length) {
        progressBar.setMax(length);
        progressBar.setProgress(loaded);

        // Multiplies in long so that 100 times a large byte count cannot overflow an int: loaded
        // 30,000,000 of 60,000,000 gives 50, and a length of 0 or less gives 0.
        int percent = length > 0 ? (int) (100L * loaded / length) : 0;
        // Rewrites the text only when the whole percent changes, or whenever it is 0, so a
        // thousand calls within the same percent cause a single text update.
        if(percent == 0 || percent != lastPercent) {
            messageView.setText(activity.getString(R.string.kw_format_progress, percent) + "%");
            lastPercent = percent;
        }
    }
}
