/*
 * Receives the result of a download started by AppDownloader.startDownload and removes the package
 * from the shared downloadingApps list in both outcomes, so the package can be downloaded again.
 * Success also records event 10132, and failure shows a toast.
 */
package app.core;

import com.duowan.kiwipad.R;

import java.io.File;

class DownloadCallback implements AutoDownloadInstaller.DownloadListener2 {

    final AppDownloader owner;

    DownloadCallback(AppDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        AppDownloader.downloadingApps.remove(owner.packageName);
        BizFacade.onEventWithValue(StatKeys.STAT_10132, owner.packageName);
    }

    @Override
    public void onFailure(Throwable error, File file, String url) {
        AppUtils2.showToast(R.string.download_fail);
        AppDownloader.downloadingApps.remove(owner.packageName);
    }
}
