/*
 * Acts as the single entry point of the update SDK and holds one config, one executor and one
 * current request that all calls share. init must come first: it stores the config, builds the
 * executor and dispatcher, starts logging and may queue a version report. A check task then
 * creates the request, and later steps read its stage: sendRequest needs stage 1 or more and
 * startFollowUpTask needs 2 or more. release shuts down logging and the executor and clears the
 * config, so methods that call checkInitialized throw until init runs again.
 */
package com.yy.yyappupdate;

import app.core.RequestDispatcher;
import app.core.UpdateConfig;
import app.core.RequestFactory;
import app.core.ServiceBridge;
import app.core.MarkInfoListener;
import app.core.DownloadListener2;
import app.core.InstallCallback;
import app.core.CheckListener;
import app.core.ULog;
import app.core.MarkInfoListenerImpl;
import app.core.TaskExecutor;
import app.core.TaskExecutors;
import app.core.Tasks;
import app.core.Prefs;

/**
 * AppUpdate SDK
 */
public enum AppUpdateService {
    INSTANCE;

    private UpdateConfig config;
    private RequestFactory.Request request;

    private RequestDispatcher dispatcher;
    private TaskExecutor executor;
    private boolean versionMatched = false;

    @Deprecated
    public static AppUpdateService getInstance() {
        return INSTANCE;
    }

    public boolean isVersionMatched() {
        return versionMatched;
    }

    public void init(UpdateConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config is null!");
        }
        this.config = config;
        this.isDebug = config.isDebug;
        this.debugHost = config.debugHost;

        executor = TaskExecutors.create();
        dispatcher = new RequestDispatcher(executor);

        ULog.init(this.config.logPath, this.config.logDelegate, executor);
        checkTargetVersion();
    }

    /**
     * Replaces any current request with one built from k and v, then queues a check task with kind
     * 3 whose listener runs on the callback executor. It returns true once the task is queued, not
     * when the check succeeds.
     */
    public boolean startRangeTask(long k, long v, CheckListener listener) {
        checkInitialized();
        request = RequestFactory.create(k, v, config);

        Runnable wrapped = Tasks.newCheckTask(3, request, executor.getCallbackExecutor(), listener);
        executor.execute(wrapped);
        return true;
    }

    /**
     * Works like startRangeTask but passes zeros for both values and kind 1, and returns nothing.
     */
    public void startTask(CheckListener listener) {
        checkInitialized();
        request = RequestFactory.create(0, 0, config);

        Runnable wrapped = Tasks.newCheckTask(1, request, executor.getCallbackExecutor(), listener);
        executor.execute(wrapped);
    }

    public boolean sendRequest(DownloadListener2 listener) {
        checkInitialized();
        // Returns false, after logging a warning, when no request exists or its stage is below 1.
        if (!isRequestSatisfied(1)) return false;

        dispatcher.dispatch(request, listener);
        return true;
    }

    /**
     * Deprecated! use {@link #sendRequest(app.core.DownloadListener2)}
     */
    @Deprecated
    public boolean sendRequestWithListener(DownloadListener2 downloadListener2, MarkInfoListener markInfoListener) {
        // Only a MarkInfoListenerImpl gets the bridge; any other listener is passed over. This
        // method returns true whatever sendRequest reports.
        if (markInfoListener instanceof MarkInfoListenerImpl) {
            ((MarkInfoListenerImpl)markInfoListener).setServiceBridge(new ServiceBridge(this));
        }

        sendRequest(downloadListener2);
        return true;
    }

    /**
     * Has no checkInitialized guard and uses the dispatcher that init created.
     */
    public void cancelRequests() {
        dispatcher.cancelAll();
    }

    public boolean startFollowUpTask(InstallCallback cb) {
        checkInitialized();
        // Requires stage 2, one step beyond what sendRequest needs.
        if (!isRequestSatisfied(2)) return false;

        Runnable wrapped = Tasks.newInstallTask(request, executor.getCallbackExecutor(), cb);
        executor.execute(wrapped);
        return true;
    }

    /**
     * With the request gone, sendRequest and startFollowUpTask return false until a new check task
     * builds another one.
     */
    public void clearRequest() {
        checkInitialized();
        request = null;
    }

    public void release() {
        ULog.info("----AppUpdateService End----");
        ULog.flush();
        ULog.release();
        // ULog received this executor in init, so the flush is queued before the executor shuts
        // down.
        executor.shutdown();

        config = null;
        executor = null;
    }

    @Deprecated
    public static MarkInfoListener createListener() {
        return Tasks.newMarkInfoListener();
    }

    // Runs the report task when the stored target version equals the current version.
    private void checkTargetVersion() {
        Prefs prefsWrapper = new Prefs(config.context);
        String ver = prefsWrapper.getString("pref_target_ver");

        // equalsIgnoreCase returns false for a null argument, so a missing stored value leaves
        // versionMatched false and queues nothing; sourceVersion itself must not be null.
        if (this.config.sourceVersion.equalsIgnoreCase(ver)) {
            versionMatched = true;
            Runnable wrapped = Tasks.newVersionReportTask(config.context,
                    config.deviceId, config.appId,
                    config.channel, config.uid);
            executor.execute(wrapped);
        }
    }

    private void checkInitialized() {
        if (config == null) {
            throw new IllegalStateException("AppUpdateServices must init with config first!");
        }
    }

    /**
     * Compares reqVersion with request.stage: a request at stage 1 passes the check of 1 in
     * sendRequest but fails the check of 2 in startFollowUpTask.
     */
    private boolean isRequestSatisfied(int reqVersion) {
        if (request == null) {
            ULog.warn("request is null");
            return false;
        }

        if (request.stage < reqVersion) {
            ULog.warn("request is not satisfied! Is previous task success?");
            return false;
        }
        return true;
    }


    /**
     * Both fields are copied from the config in init.
     */
    public String debugHost;
    public boolean isDebug;
}
