/*
 * Application entry point that sets the app up differently per process. Every process first parses
 * the ark.config text into BaseApp.gArkConfig. Processes not named com.duowan.kiwipad then run
 * only the base onCreate. The main one also registers two broadcast receivers, subscribes to
 * events, schedules delayed background work, installs the native crash listener and binds an
 * upgrade-state listener to UpgradeFlags.pending. The overridden hooks register protocol modules,
 * add models and fill update settings. When an upgrade event arrives, its strength decides between
 * a notice, an upgrade dialog or activity, or nothing.
 */
package com.duowan.kiwipad;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.duowan.BizApp;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.jni.BreakPad;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.biz.HelperModel;
import com.duowan.biz.KiwiBizApp;
import com.duowan.biz.exchange.ExchangeModel;
import com.duowan.biz.fans.FansModel;
import com.duowan.biz.gambling.GameLiveGamblingModule;
import com.duowan.biz.game.GameLiveModule;
import com.duowan.biz.game.GameLivePushDataModule;
import com.duowan.biz.login.LoginModel;
import com.duowan.biz.proxyTransmit.ProxyTransmitModule;
import com.duowan.biz.report.UserReportModule;
import com.duowan.biz.report.WupReportModule;
import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.LiveDataModel;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.recordervedio.VideoShowModel;
import com.duowan.kiwipad.services.kiwiservice.GuessReceiver;
import com.duowan.kiwipad.simpleactivity.SplashActivity;
import com.duowan.kiwipad.upgrade.UpgradeActivity;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.upgrade.UpgradeModule;
import com.duowan.sdk.upgrade.UpgradePolicy;
import com.bratevik.base.YYSdkService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AppDialogs;
import app.core.AppEnvironment;
import app.core.AppIdentityUtil;
import app.core.AppInitRunnable;
import app.core.AppInitializer;
import app.core.AppLifecycleHelper;
import app.core.AppLog;
import app.core.ArkConfig;
import app.core.BizFacade;
import app.core.BreakPadCrashListener;
import app.core.ConfigParser;
import app.core.EventBus;
import app.core.EventBus2;
import app.core.EventSubscribe;
import app.core.FeedbackClient;
import app.core.FeedbackReplyListener;
import app.core.GamblingController;
import app.core.MethodSignature;
import app.core.ModelCallback;
import app.core.Notifier;
import app.core.PreferenceStore;
import app.core.PushConstants;
import app.core.ServiceLocator;
import app.core.ShowUpgradeDialogRunnable;
import app.core.ToastUtil;
import app.core.UpdateController;
import app.core.UpdateSettings;
import app.core.UpgradeFlags;
import app.core.UpgradeStateListener;
import app.core.ValueBinding;

public class KiwiApplication extends KiwiBizApp {

    /**
     * This preference key is written true in the main process's onCreate, and logMemoryInfo acts
     * only when it reads true.
     */
    public static final String APP_ALIVE = "app_live";

    private BroadcastReceiver mReceiver = null;
    private GuessReceiver mGuessReceiver = null;

    /**
     * The listener is bound to UpgradeFlags.pending at the end of the main-process onCreate and
     * unbound in onTerminate.
     */
    private MethodSignature mUpgradeState = new UpgradeStateListener(this);

    @Override
    public void onCreate() {
        // This runs before the process check, so every process loads the config.
        reportLastExit();
        // Any process whose name differs from com.duowan.kiwipad gets only the base
        // initialisation.
        if (!AppIdentityUtil.getProcessName(this).equals("com.duowan.kiwipad")) {
            AppEnvironment.pendingCount = 2;
            super.onCreate();
        } else {
            AppEnvironment.pendingCount = 1;
            // Both receivers are registered before super.onCreate(), and the rest of the setup
            // runs after it.
            registerUpgradeReceiver();
            registerGuessReceiver();
            super.onCreate();
            initStatistics();
            EventBus2.registerHierarchy(this, KiwiApplication.class.getName());
            registerWeChat();
            registerLoginListener();
            initServices();
            initCrashReporter();
            //设置app状态
            PreferenceStore.getInstance(BaseApp.gContext).putBoolean(APP_ALIVE, true);

            // Only the main process binds this listener.
            ValueBinding.bind(this, mUpgradeState, UpgradeFlags.pending);
        }
    }

    @Override
    protected void initAsyncHttpClient() {
        // These fields fill UpdateSettings for the update check. A debuggable build takes the
        // daily update URL resource, and any other build takes the release one.
        UpdateSettings.appId = "YOUR_APP_ID";
        UpdateSettings.appType = 1;
        UpdateSettings.productName = "kiwipad";
        UpdateSettings.clientName = "kiwipad";
        UpdateSettings.updateUrl = getString(AppEnvironment.debuggable ? R.string.daily_update_url : R.string.update_url);
    }

    public void onUpgradeStateChange(Boolean upgrading) {
        // The Boolean argument is not read. The current value of UpgradeFlags.pending decides, and
        // logging is initialised only when it is false.
        if (!UpgradeFlags.pending.getValue()) {
            onUpgradeCheckFinish();
        }
    }

    @Override
    public void onRegisterModules() {
        // The base modules are registered first, then each module here is registered under the
        // "yy" key.
        super.onRegisterModules();

        /** 注册实现的代理透传接口 */
        ModuleCenter.register(new ProxyTransmitModule(), "yy");
        /** 注册业务模块 */
        ModuleCenter.register(new GameLiveModule(), "yy");
        /* 设置push回调model */
        ModuleCenter.register(new GameLivePushDataModule(), "yy");

        ModuleCenter.register(new UserReportModule(), "yy");
        ModuleCenter.register(new GameLiveGamblingModule(), "yy");
        ModuleCenter.register(new WupReportModule(), "yy");
    }

    @Override
    public void onAddBizModel() {
        // The five model classes are added to ServiceLocator after the base ones.
        super.onAddBizModel();
        ServiceLocator.getInstance().addModel(FansModel.class);
        ServiceLocator.getInstance().addModel(ExchangeModel.class);
        ServiceLocator.getInstance().addModel(DataModel.class);
        ServiceLocator.getInstance().addModel(LiveDataModel.class);
        ServiceLocator.getInstance().addModel(VideoShowModel.class);
    }

    @EventSubscribe(bizType = Event_Biz.UpgradeArrived, sticky = true)
    public void onUpgradeArrived() {
        UpgradeModule model = ServiceLocator.getInstance().getModel(UpgradeModule.class);
        UpgradePolicy.Strength strength = model.getStrength();
        // Normal shows a notice with the recent version, Urgent runs logMemoryInfo to put up the
        // upgrade dialog or activity, and any other value does nothing. A null strength would
        // throw NullPointerException in the switch.
        switch (strength) {
            case Normal:
                Notifier.showUpdateNotice(model.getRecentVersion());
                break;
            case Urgent:
                logMemoryInfo();
                break;
            default:
                //Ignored, No Upgrade.
                break;
        }
        // The event is recorded for every strength, including the no-upgrade case.
        BizFacade.onEvent("10013");
    }

    public void onUpgradeCheckFinish() {
        AppLog.info("KiwiApplication", "upgradeCheckFinish init DataModule");
        initLogger();
    }

    private void logMemoryInfo() {

        // Nothing happens unless APP_ALIVE reads true, and its default here is false.
        if (PreferenceStore.getInstance(BaseApp.gContext).getBoolean(APP_ALIVE, false)) {
            if (AppLifecycleHelper.isTopActivity(ChannelPage.class, Homepage.class, SplashActivity.class)) {
                // When one of the three listed activities is on top, the dialog runnable is posted
                // with a 1000 ms delay.
                BizApp.runAsyncDelayed(new ShowUpgradeDialogRunnable(this), 1000);
            } else {
                Intent intent = new Intent(gContext, UpgradeActivity.class);
                // Starting an activity from the Application context needs FLAG_ACTIVITY_NEW_TASK,
                // or Android throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

    }

    private void reportLastExit() {
        String configName = AppIdentityUtil.readConfigText(this, "ark.config");
        try {
            // A parse failure only prints a stack trace and leaves BaseApp.gArkConfig unchanged.
            BaseApp.gArkConfig = ConfigParser.parse(ArkConfig.class, configName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStatistics() {
        // This only sets the layout used for toasts.
        ToastUtil.setLayoutResId(R.layout.kiwi_toast);
    }

    private void registerWeChat() {
        runAsyncDelayed(new AppInitRunnable(this), TimeUnit.MINUTES.toMillis(5));
        long lastCheckFeedbackTime = PreferenceStore.getInstance(this).getLong("umeng_feedback_time", 0L);
        // Replies are fetched only if the stored time is within 604800000 ms (7 days) of now. With
        // no stored time, the default of 0 makes the gap the whole epoch offset, so nothing is
        // fetched, and no time is written here.
        if ((System.currentTimeMillis() - lastCheckFeedbackTime) <= TimeUnit.DAYS.toMillis(7)) {
            FeedbackClient cpManager = new FeedbackClient(this);
            cpManager.getSession().fetchReplies(new FeedbackReplyListener(this));
        }
    }

    /**
     * Run by AppInitRunnable 5 minutes after start-up. A Java crash that CrashReporter stored and a
     * native crash that BreakPadCrashListener flagged in an earlier run are reported once through
     * HelperModel, and their marks are cleared.
     */
    public static void runBackgroundTasks(KiwiApplication app) {
        HelperModel.reportLastCrash(ServiceLocator.getInstance().getModel(HelperModel.class));
        PreferenceStore ps = PreferenceStore.getInstance(app);
        if (ps.getBoolean("need_report_breakpad", false)) {
            // The flag is cleared before the report call, so each flagged crash leads to at most
            // one report attempt.
            ps.putBoolean("need_report_breakpad", false);
            ServiceLocator.getInstance().getModel(HelperModel.class).breakPadReport();
        }
    }

    private void registerLoginListener() {
        // This is an anonymous listener on LoginModel, and the callback type on each method
        // selects which LoginModel event it handles.
        EventBus.addListener(LoginModel.class, new ModelCallback() {

            @EventBus.Callback(type = 4)
            public void onKickOff() {
                // The kick-out event is dispatched in every case, but the alert is shown only
                // while YYSdkService.isActive returns true.
                Event_Biz.AppLoginKickOut.dispatch();
                if (YYSdkService.isActive(BizApp.gContext)) {
                    AppDialogs.showLoginOtherDeviceAlert();
                }

            }

            @EventBus.Callback(type = 6)
            public void onImageCodeReq(byte[] theImageData, byte[] theImageMime, List<byte[]> theReserves) {
                // The image data, MIME bytes and reserves are passed to the dialog unchanged.
                AppDialogs.showImageCodeDialog(theImageData, theImageMime, theReserves);
            }

            @EventBus.Callback(type = 8)
            public void onAccountBan(String text) {
                AppDialogs.showMessage(text);
            }

        });
    }

    private void registerUpgradeReceiver() {
        //register receiver
        if (mReceiver == null) {
            mReceiver = new UpdateController(this);
            IntentFilter mfilter = new IntentFilter("com.duowan.kiwi.updateDialog");
            registerReceiver(mReceiver, mfilter);
        }
    }

    private void registerGuessReceiver() {
        //register receiver
        if (mGuessReceiver == null) {
            // The same once-only guard applies here: GamblingController serves as the
            // GuessReceiver and listens for PushConstants.guessAction.
            mGuessReceiver = new GamblingController(this);
            IntentFilter mfilter = new IntentFilter(PushConstants.guessAction);
            registerReceiver(mGuessReceiver, mfilter);
        }
    }

    /**
     * Returns true only when the top activity's class name equals activityClass exactly. Passing
     * "ChannelPage" instead of com.duowan.kiwipad.channelpage.ChannelPage therefore returns false.
     */
    public static boolean isTopActivity(KiwiApplication application, String activityClass) {
        return application.isTopActivityClass(activityClass);
    }

    private boolean isTopActivityClass(String ActivityClass) {
        boolean result = false;

        ActivityManager manager = (ActivityManager) gContext.getSystemService(Context.ACTIVITY_SERVICE);
        //get the info from the currently running task
        if (manager != null) {
            // getRunningTasks(1) returns at most one task, the most recent, so index 0 holds the
            // top task.
            List<ActivityManager.RunningTaskInfo> activities = manager.getRunningTasks(1);

            // A null manager, an empty task list, a null task or a null top activity each end in
            // false.
            if (activities == null || activities.isEmpty()) {
                return result;
            }

            ActivityManager.RunningTaskInfo info = activities.get(0);
            if (info == null) {
                return result;
            }
            ComponentName topActivityComponent = info.topActivity;
            if (topActivityComponent == null) {
                return result;
            }
            String topActivityClass = topActivityComponent.getClassName();
            result = (topActivityClass != null && topActivityClass.equals(ActivityClass));

        }

        return result;
    }

    private void initServices() {
        AppInitializer.getInstance().init(this);
    }

    private void initCrashReporter() {
        BreakPad.setListener(new BreakPadCrashListener(this));
    }

    @Override
    public void onTerminate() {
        // This mirrors the bind made in onCreate.
        ValueBinding.unbind(this, mUpgradeState, UpgradeFlags.pending);
        super.onTerminate();
    }
}
