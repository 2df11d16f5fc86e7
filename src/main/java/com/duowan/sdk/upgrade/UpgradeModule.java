/*
 * Drives the app upgrade flow on top of an app update service configured in the constructor.
 * upgrade runs once per cycle and first fetches an UpgradePolicy with an UpgradeDecisionHandler.
 * The private query, install and flag-setting steps are exposed through static accessors for
 * listeners outside the class. A query reply reaches QueryCallback, which either stores the patch
 * note and dispatches UpgradeArrived, or marks the query failed so that one retry can happen on a
 * network change. needUpgrade and needForceUpgrade combine the stored note with the policy, and
 * downLoadAndInstall allows one download request at a time.
 */
package com.duowan.sdk.upgrade;

import android.util.Log;

import com.duowan.BizApp;
import com.duowan.ark.def.Event;
import com.duowan.biz.BizModel;
import com.duowan.sdk.def.Event_Biz;
import com.yy.yyappupdate.AppUpdateService;

import app.core.AppConfig2;
import app.core.AppContextProvider;
import app.core.AppEnvironment;
import app.core.AppUpdateConfig;
import app.core.LogSink;
import app.core.Logger4;
import app.core.PromptRecord;
import app.core.QueryResult;
import app.core.MarkInfoListener;
import app.core.CheckListener;
import app.core.ToastUtil;
import app.core.UpdateVersion;
import app.core.UpgradeDecisionHandler;
import app.core.UpgradeModuleDownloadListener;
import app.core.UpgradeFlags;
import app.core.UpgradeInstallListener;
import app.core.VersionUtil;

public class UpgradeModule extends BizModel {
    public interface OnApkDownLoadingListener {
        public void onDownloadStart();

        public void onDownloadProgress(long current, long total);

        public void onDownloadComplete();

        public void onDownloadError();
    }

    private static final String TAG = "UpgradeModule";
    private static final String APP_ID = "YOUR_APP_ID";
    /**
     * Download directory under the provider's root directory, or the bare path when no root
     * directory is available.
     */
    private static final String UPGRADE_URL = AppContextProvider.getRootDir() == null ? "/kiwipad/upgrade" : AppContextProvider.getRootDir() + "/kiwipad/upgrade";
    /**
     * Allows at most one network-triggered retry over the module's life.
     */
    private static final int RETRY_LIMIT = 1;

    /**
     * notifyEvent code: the update query answered that no newer version is offered.
     */
    public static final int LATEST = 0;

    private UpgradePolicy policy = null;
    /**
     * An empty note means no upgrade is known; needUpgrade depends on this.
     */
    private String patchNote = "";
    private OnApkDownLoadingListener downloadListener = null;
    /**
     * Marks that the flow has started, not that anything was installed. It stops upgrade() from
     * starting a second query.
     */
    private boolean upgraded = false;
    private boolean downloading = false;
    private boolean queryFailed = false;
    private boolean latest = false;
    private int retryCount = 0;

    /**
     * Forwards service log lines to Logger4 by Android log level. Other levels, such as VERBOSE,
     * are dropped.
     */
    class LogCallback implements LogSink {
        private LogCallback() {
        }

        @Override
        public void log(int level, String text, Object... args) {
            switch (level) {
                case Log.DEBUG:
                    Logger4.debug(TAG, text, args);
                    break;
                case Log.INFO:
                    Logger4.info(TAG, text, args);
                    break;
                case Log.WARN:
                    Logger4.warn(TAG, text, args);
                    break;
                case Log.ERROR:
                    Logger4.error(TAG, text, args);
                    break;
                default:
                    break;
            }
        }
    }

    class QueryCallback implements CheckListener {
        private QueryCallback() {
        }

        @Override
        public void onQueryResult(int errorCode, QueryResult result) {
            // Any code other than 200 counts as a failure. queryFailed lets onNetworkStatusChanged
            // retry, and UpgradeFlags.pending is set.
            if (200 != errorCode) {
                queryFailed = true;
                patchNote = result.getNote();
                if (PromptRecord.isErrorToastEnabled()) {
                    ToastUtil.show("error " + errorCode);
                }
                Logger4.error(TAG, "query update result error " + errorCode);
                UpgradeFlags.pending.setValue(true);
                return;
            }

            // A 200 reply with no result or an empty note is treated as no newer version: latest
            // is set and LATEST is sent. queryFailed is also set, so a later network change can
            // still retry once.
            if (result == null || result.getNote() == null || result.getNote().isEmpty()) {
                queryFailed = true;
                patchNote = "";
                if (PromptRecord.isErrorToastEnabled()) {
                    ToastUtil.show("error update note null or empty " + "status code " + errorCode);
                }
                Logger4.error(TAG, "query update result success but " + "upgrade note empty " + errorCode);
                UpgradeFlags.pending.setValue(true);
                latest = true;
                notifyEvent(LATEST);
                return;
            }

            // Only a 200 reply with a non-empty note reaches this point.
            upgradeAvailable(result.getNote());
        }
    }

    public UpgradeModule() {
        policy = new UpgradePolicy();
        // Initialises the shared service instance with the download directory, the current version
        // name and LogCallback. Debug builds also enable the service's debug mode.
        AppUpdateConfig.Builder builder = new AppUpdateConfig.Builder(BizApp.gContext).setAppId("YOUR_APP_ID")
                .setDownloadDir(UPGRADE_URL)
                .setVersion(VersionUtil.getVersionName(BizApp.gContext))
                .setLogger(new LogCallback());
        if (AppEnvironment.debuggable) {
            builder.enableDebug();
        }
        AppUpdateConfig config = builder.build();
        AppUpdateService.getInstance().init(config);
        Event.NetworkStatusChanged.registerWithFlag(this, "onNetworkStatusChanged", true);
    }

    public void setOnApkDownLoadingListener(OnApkDownLoadingListener listener) {
        downloadListener = listener;
    }

    /**
     * Example: the policy type is Force, the current version 2.0.1 is older than recent 2.1.0 and
     * is listed in destVersions, and a note has been stored. All three hold, so the upgrade is
     * forced.
     */
    public boolean needForceUpgrade() {
        return policy.isForce() && policy.isVersionEligible() && needUpgrade();
    }

    public boolean needUpgrade() {
        return !patchNote.isEmpty();
    }

    public void upgrade() {
        if (!upgraded) {
            Logger4.info(TAG, "upgrading");
            upgraded = true;
            startPolicyQuery();
        }
    }

    public void ignore() {
        // Ignoring counts one more prompt for the policy's recent version.
        policy.markVersionPrompted();
    }

    public String getRecentVersion() {
        UpdateVersion version = policy.getRecentVersion();
        // 0.0.0 is PolicyInfo's reset value, so an empty string means no policy version is known.
        if (version.major == 0 && version.minor == 0 && version.build == 0) {
            return "";
        }
        return version.toString();
    }

    public String getPatchNote() {
        return patchNote;
    }

    public UpgradePolicy.Strength getStrength() {
        return policy.getStrength();
    }

    public boolean isUpgraded() {
        return upgraded;
    }

    /**
     * Whether the update query answered that no newer version is offered.
     */
    public boolean isLatest() {
        return latest;
    }

    public boolean isDownLoading() {
        return downloading;
    }

    public void downLoadAndInstall() {
        if (isDownLoading()) {
            Logger4.info(TAG, "already downloading");
            return;
        }

        // Cleared again only through setDownloading, so the download side must reset it to allow
        // another attempt.
        downloading = true;
        MarkInfoListener requestListener = AppUpdateService.createListener();
        AppUpdateService.INSTANCE.sendRequestWithListener(new UpgradeModuleDownloadListener(this), requestListener);
    }

    public void onNetworkStatusChanged(Boolean newNet) {
        // With RETRY_LIMIT 1, the first failed query is retried once on a new network and later
        // failures are not. Clearing upgraded first is what lets upgrade() run again.
        if (newNet && queryFailed && RETRY_LIMIT > retryCount && upgraded) {
            upgraded = false;
            retryCount++;
            upgrade();
        }
    }

    public void unInitService() {
        AppUpdateService.getInstance().release();
    }

    private void startPolicyQuery() {
        policy.fetchPolicy(new UpgradeDecisionHandler(this));
    }

    /**
     * Both query variants clear the service's previous request before starting, and both report to
     * a fresh QueryCallback. This one also sends the login state and the yyNumber value.
     */
    private void queryUpdateWithParams() {
        AppUpdateService.getInstance().clearRequest();
        AppUpdateService.getInstance().startRangeTask(AppConfig2.loginState.getValue().intValue(), AppConfig2.yyNumber.getValue().longValue(),
                new QueryCallback());
    }

    private void queryUpdate() {
        AppUpdateService.getInstance().clearRequest();
        AppUpdateService.getInstance().startTask(new QueryCallback());
    }

    private void upgradeAvailable(String pn) {
        Logger4.debug(TAG, "patch " + pn);
        Logger4.info(TAG, "upgrade available");
        patchNote = pn;
        Event_Biz.UpgradeArrived.dispatch();
    }

    private void installApk() {
        // A rejected install is only logged; no flags change.
        boolean success = AppUpdateService.getInstance().startFollowUpTask(new UpgradeInstallListener(this));
        if (!success) {
            Logger4.error(TAG, "installApk reject! request error!");
        }
    }

    // Accessors for the decision, download and install listeners in app.core.
    public static UpgradePolicy getPolicy(UpgradeModule module) {
        return module.policy;
    }

    public static void triggerQueryUpdate(UpgradeModule module) {
        module.queryUpdate();
    }

    public static void triggerQueryUpdateWithParams(UpgradeModule module) {
        module.queryUpdateWithParams();
    }

    public static void triggerInstall(UpgradeModule module) {
        module.installApk();
    }

    public static OnApkDownLoadingListener getDownloadListener(UpgradeModule module) {
        return module.downloadListener;
    }

    public static void setDownloading(UpgradeModule module, boolean downloading) {
        module.downloading = downloading;
    }

    public static void setQueryFailed(UpgradeModule module, boolean queryFailed) {
        module.queryFailed = queryFailed;
    }
}
