/*
 * Handles install failures only by logging the status code under the UpgradeModule tag.
 */
package app.core;

import com.duowan.sdk.upgrade.UpgradeModule;

public class UpgradeInstallListener implements InstallCallback {
    final UpgradeModule module;

    public UpgradeInstallListener(UpgradeModule module) {
        this.module = module;
    }

    @Override
    public void onInstallFailed(int statusCode, InstallInfo installInfo) {
        Logger4.e("UpgradeModule", "Install Failed!! statusCode: " + statusCode);
    }
}
