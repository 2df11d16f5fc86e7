package app.core;

/**
 * Progress of an update download sent by RequestDispatcher: first the config result (901 when
 * the request carries an apk url), then the byte counts, then the apk result.
 */
public interface DownloadListener2 {
    void onConfigResult(int status, String apkUrl);

    void onApkResult(boolean success, int status, DownloadResult result);

    void onProgress(long total, long current);
}
