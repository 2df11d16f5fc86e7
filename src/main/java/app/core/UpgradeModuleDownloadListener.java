/*
 * Relays upgrade download events into UpgradeModule state and to the module's own download
 * listener, checking that listener for null before each call. The config result decides whether
 * the download starts, the APK result completes or fails it, and progress is forwarded.
 */
package app.core;

import com.duowan.sdk.upgrade.UpgradeModule;

public class UpgradeModuleDownloadListener implements DownloadListener2
{
    final UpgradeModule upgradeModule;
    public UpgradeModuleDownloadListener(UpgradeModule um)
    {
        upgradeModule = um;
    }

    @Override
    public void onConfigResult(int status, String apkUrl) {
        Logger4.info("UpgradeModule", "download config status: " + status + " apkUrl:" + apkUrl);
        // Only status 901 lets the download proceed; every other status ends it as a failed query
        // and reports an error.
        if (status == 901) {
            UpgradeModule.setDownloading(this.upgradeModule, true);
            if (UpgradeModule.getDownloadListener(this.upgradeModule) != null) {
                UpgradeModule.getDownloadListener(this.upgradeModule).onDownloadStart();
            }
        } else {
            UpgradeModule.setDownloading(this.upgradeModule, false);
            UpgradeModule.setQueryFailed(this.upgradeModule, true);
            if (UpgradeModule.getDownloadListener(this.upgradeModule) != null) {
                UpgradeModule.getDownloadListener(this.upgradeModule).onDownloadError();
            }
        }
    }

    @Override
    public void onApkResult(boolean success, int status, DownloadResult result) {
        Logger4.info("UpgradeModule", "download apk status: " + status);
        // A successful APK clears the failed-query flag and starts installation after notifying
        // completion.
        if (success) {
            if (UpgradeModule.getDownloadListener(this.upgradeModule) != null) {
                UpgradeModule.getDownloadListener(this.upgradeModule).onDownloadComplete();
            }
            UpgradeModule.setQueryFailed(this.upgradeModule, false);
            UpgradeModule.triggerInstall(this.upgradeModule);
        } else {
            if (UpgradeModule.getDownloadListener(this.upgradeModule) != null) {
                UpgradeModule.getDownloadListener(this.upgradeModule).onDownloadError();
            }
            UpgradeModule.setQueryFailed(this.upgradeModule, true);
            Logger4.error("UpgradeModule", "download error!");
        }
        // The downloading flag is cleared after both outcomes.
        UpgradeModule.setDownloading(this.upgradeModule, false);
    }

    @Override
    public void onProgress(long total, long current)
    {
        if (UpgradeModule.getDownloadListener(this.upgradeModule) != null) {
            // The outer listener takes current before total, the reverse of this method's
            // parameters.
            UpgradeModule.getDownloadListener(this.upgradeModule).onDownloadProgress(current, total);
        }
    }
}
