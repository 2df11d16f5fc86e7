/*
 * Receives the result of the configuration download and, on success, hands the raw bytes to a
 * ConfigParseTask through BizApp.runAsync; failures are ignored.
 */
package app.core;

import com.duowan.BizApp;

class AppConfigCallback implements HttpFileDownloader.DownloadListener2 {

    final AppConfig3 appConfig;

    AppConfigCallback(AppConfig3 appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public void onSuccess(byte[] data, String url) {
        BizApp.runAsync(new ConfigParseTask(this, data));
    }

    @Override
    public void onFailure(String url) {
        // nothing to do
    }
}
