package app.core;

import java.io.File;
import java.io.IOException;

/**
 * Finishes one AutoDownloadInstaller download: the id leaves the pending list, and a file whose
 * MD5 matches, or any file when no MD5 is given, is installed before the listener hears of success.
 * A mismatch is a failure.
 */
class DownloadProgressListener implements FileDownloader.DownloadCallback {

    final AutoDownloadInstaller owner;
    final int downloadId;
    final AutoDownloadInstaller.DownloadListener2 listener;

    DownloadProgressListener(AutoDownloadInstaller owner, int downloadId, AutoDownloadInstaller.DownloadListener2 listener) {
        this.owner = owner;
        this.downloadId = downloadId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(File file) {
        AutoDownloadInstaller.pendingIds.remove(Integer.valueOf(downloadId));
        if (owner.md5 == null || owner.isFileValid(file)) {
            owner.installed = true;
            AutoDownloadInstaller.access$3800(owner, file);
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (listener != null) {
            listener.onFailure(new IOException("md5 mismatch"), file, null);
        }
    }

    @Override
    public void onFailure(Throwable error, File file, String url) {
        AutoDownloadInstaller.pendingIds.remove(Integer.valueOf(downloadId));
        if (listener != null) {
            listener.onFailure(error, file, url);
        }
    }
}
