/*
 * Application class that runs the app's startup sequence and supplies the log sink. onCreate takes
 * one of two paths. The short path does base setup plus Hiido with a ZeroTimeSource. The full path
 * runs, in order: the HTTP client hook, base setup, Hiido with a DefaultTimeSource, the Logger
 * sink, the connection start, a memory log in debug builds, business model registration with
 * ServiceLocator, the last-exit report and WeChat registration. initPlugins and onRegisterModules
 * extend the BaseApp hooks with OMX setup, a YYApp SDK start and ModuleRegistrar modules.
 * BizAppLogger routes TaggedLogWriter calls into Logger4 by level.
 */
package com.duowan;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.HelperModel;
import com.duowan.biz.login.LoginModel;
import com.duowan.biz.pay.PayModel;
import com.duowan.kiwipad.R;
import com.duowan.mobile.YYApp;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.upgrade.UpgradeModule;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.hiidostatis.api.HiidoSDK;

import app.core.AppEnvironment;
import app.core.AppIdentityUtil;
import app.core.AppPaths;
import app.core.BizFacade;
import app.core.ConnectionConfig;
import app.core.ConnectionFacade;
import app.core.DefaultTimeSource;
import app.core.TaggedLogWriter;
import app.core.Logger;
import app.core.Logger4;
import app.core.ModuleRegistrar;
import app.core.OmxConfig;
import app.core.PreferenceStore;
import app.core.ServiceLocator;
import app.core.ShareConfig;
import app.core.TimeSource;
import app.core.ZeroTimeSource;

public class BizApp extends BaseApp {
    public static final int KGameLiveAppId = 10057;
    public static final int KGameLiveAppId_d = 10060;

    @Override
    public void onCreate() {
        // When AppEnvironment.pendingCount is 2, only the base setup and Hiido (with a
        // ZeroTimeSource) run, and every later step is skipped.
        if (AppEnvironment.pendingCount == 2) {
            super.onCreate();
            initHiido(new ZeroTimeSource());
            return;
        }
        // This is the only step called ahead of super.onCreate; it does nothing here, so only a
        // subclass override changes behavior.
        initAsyncHttpClient();
        super.onCreate();
        initHiido(new DefaultTimeSource(this));
        // The sink is installed only after Hiido setup, so anything earlier steps log through
        // Logger does not reach BizAppLogger.
        initLogger();
        initStatistics();
        logMemoryInfo();
        onAddBizModel();
        reportLastExit();
        registerWeChat();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger4.warn(this, "onLowMemory");
    }

    @Override
    public void initPlugins() {
        super.initPlugins();

        OmxConfig.initOmx();

        YYApp yyApp = new YYApp(this, null, true);
        yyApp.startSdk();
    }

    protected void initAsyncHttpClient() {

    }

    /**
     * Registers the five business model classes by class object; ServiceLocator decides how and
     * when they are built.
     */
    public void onAddBizModel() {
        ServiceLocator.getInstance().register(ChannelModule.class);
        ServiceLocator.getInstance().register(HelperModel.class);
        ServiceLocator.getInstance().register(LoginModel.class);
        ServiceLocator.getInstance().register(PayModel.class);
        ServiceLocator.getInstance().register(UpgradeModule.class);
    }

    @Override
    public void onRegisterModules() {
        super.onRegisterModules();
        ModuleRegistrar.registerModules();
    }

    private void initLogger() {
        Logger.setSink(new BizAppLogger());
    }

    private void logMemoryInfo() {
        if (AppEnvironment.debuggable) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Both values are per-app heap limits in megabytes, so a memory class of 256 prints as
            // 256M.
            Logger4.info("memory limit", "availMem: %1$dM large %2$dM", am.getMemoryClass(), am.getLargeMemoryClass());
        }
    }

    /**
     * Configures Hiido with the app key and channel name from string resources and the given
     * TimeSource; the short startup path passes a ZeroTimeSource here.
     */
    private void initHiido(TimeSource timeSource) {
        HiidoSDK hiidoSDK = HiidoSDK.a();
        hiidoSDK.a(new HiidoSDK.b());
        hiidoSDK.a(this, gContext.getString(R.string.appkey_hiido), null, gContext.getString(R.string.channelname), timeSource);
    }

    /**
     * Reads the stored foreGround flag, defaulting to false. When it is true, event 20004 goes out
     * through BizFacade, and debug builds also show a long toast.
     */
    private void reportLastExit() {
        PreferenceStore ps = PreferenceStore.getInstance(gContext);
        if (ps.getBoolean("foreGround", false)) {
            BizFacade.onEvent("20004");
            if (AppEnvironment.debuggable) {
                Toast.makeText(this, "Last Exception Exit", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initStatistics() {
        // The check runs before appKey.getBytes() below, which would throw NullPointerException on
        // a null key.
        AppIdentityUtil.check(ConnectionConfig.appKey != null);
        // The subdirectory is appended with no separator added, so AppPaths.storageSubDir must
        // carry its own leading slash.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + AppPaths.storageSubDir;
        // The app key's bytes fill both of the first two byte arrays; getBytes uses the platform
        // default charset.
        ConnectionFacade.getInstance().connect(this, ConnectionConfig.appKey.getBytes(), ConnectionConfig.appKey.getBytes(), ConnectionConfig.extra, path.getBytes());
    }
    private void registerWeChat() {
        // The third entry of ShareConfig.appIds is used both to create the WeChat API object and
        // to register the app.
        String appId = ShareConfig.appIds[2];
        WXAPIFactory.createWXAPI(this, appId).registerApp(appId);
    }
    /**
     * Forwards TaggedLogWriter calls to Logger4 and drops the module tag. A call passes only when
     * Logger4.level is at or below its threshold: verbose 2, debug 3, info 4, warn 5, error 6.
     * Every method except error and the exception variant also needs Logger4.isEnabled(). With
     * level 4, verbose and debug are dropped while info, warn and error pass.
     */
    public static class BizAppLogger implements TaggedLogWriter {
        @Override
        public void verbose(String module, String message) {
            if (Logger4.level <= 2 && Logger4.isEnabled())
                Logger4.verbose(message);
        }

        @Override
        public void debug(String module, String message) {
            if (Logger4.level <= 3 && Logger4.isEnabled())
                Logger4.debug(message);
        }

        @Override
        public void info(String module, String message) {
            if (Logger4.level <= 4 && Logger4.isEnabled())
                Logger4.info(message);
        }

        @Override
        public void warn(String module, String message) {
            if (Logger4.level <= 5 && Logger4.isEnabled())
                Logger4.warn(message);
        }

        @Override
        public void error(String module, String message) {
            if (Logger4.level <= 6)
                Logger4.error(message);
        }

        @Override
        public void verboseWithException(String module, String message, Throwable error) {
            // Uses the error threshold of 6 and skips the isEnabled check, but writes through
            // Logger4.debug with the throwable.
            if (Logger4.level <= 6)
                Logger4.debug(message, error);
        }
    }
}
