/*
 * Receives the callbacks of a file download started through AppDownloader.downloadWithProgress and
 * writes each outcome back into that owner. Progress goes to updateProgress. Success and failure
 * both clear downloadTask and dismiss progressDialog. Success then opens the installer for the
 * saved file and records event 10132 with the package name, while failure shows a toast.
 */
package app.core;

import android.app.Activity;

import com.duowan.kiwipad.R;

import java.io.File;
import java.util.List;
import java.util.Map;

class ApkDownloadHandler extends HttpClient2.FileResponseHandler {

    final AppDownloader owner;
    final Activity activity;

    ApkDownloadHandler(AppDownloader owner, File file, Activity activity) {
        super(file);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, File file) {
        owner.downloadTask = null;
        owner.progressDialog.dismiss();
        owner.installApk(activity, file);
        BizFacade.onEventWithValue(StatKeys.STAT_10132, owner.packageName);
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, Throwable throwable, File response) {
        owner.downloadTask = null;
        owner.progressDialog.dismiss();
        AppUtils2.showToast(R.string.download_fail);
    }

    @Override
    public void onProgress(int loaded, int length) {
        owner.updateProgress(activity, loaded, length);
    }
}
