/*
 * Base Application that sets up process-wide state: onCreate stores the context, the HTTP client
 * and the config loader. With pendingCount 2 it then only logs a service start; otherwise it runs
 * the full start-up. Full start-up sets up native crash capture, debug StrictMode and the image
 * loader, creates the main-thread handler, registers modules and queues the launched, module-start
 * and init tasks. Static handlers let other code post to the main thread or to a start-up thread.
 */
package com.duowan.ark.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StrictMode;

import com.duowan.ark.def.Event;
import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.jni.BreakPad;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.ark.module.NetworkModule;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

import app.core.ArkConfig;
import app.core.ArkConfigLoader;
import app.core.AppDiskCache;
import app.core.AppEnvironment;
import app.core.AppIdentityUtil;
import app.core.AppInitTask;
import app.core.AppLaunchedTask;
import app.core.CrashReporter;
import app.core.HttpClient2;
import app.core.Logger4;
import app.core.ModuleStartTask;
import app.core.StoragePaths;
import app.core.VersionUtil;

/**
 * 应用的Application上层基类
 */
public class BaseApp extends Application {
    private static final String TAG = "BaseApp";

    /** 通过Ark读取的配置信息 */
    public static ArkConfig gArkConfig = null;
    public static ArkConfigLoader gArkExtConfig = null;
    public static HttpClient2 gAsyncHttpClient = null;


    /**应用的Context*/
    public static Application gContext;
    /**应用的主线程处理*/
    public static Handler gMainHandler;
    /**应用启动线程*/
    public static HandlerThread gStartupThread = new HandlerThread("GlobalStartupThread");
    /**应用启动线程处理*/
    public static Handler gStartupHandler;

    static {
        // Runs at class load, before onCreate; HandlerThread.getLooper waits until the started
        // thread has a looper.
        gStartupThread.start();

        gStartupHandler = new Handler(gStartupThread.getLooper());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        gContext = this;


        initAsyncHttpClient();

        // Must be set before startModules, since HTTPDModule.isNeedStart reads its JSON while
        // modules register.
        gArkExtConfig = new ArkConfigLoader();

        AppEnvironment.initialize();

        CrashReporter.installHandler();

        // On the pendingCount 2 path gMainHandler is never created, so runAsync must not be used
        // there.
        if (AppEnvironment.pendingCount == 2) {
            Logger4.info(TAG, "service init, v%s", VersionUtil.getVersion(this));
        } else {
            Logger4.info(TAG, "app init, v%s", VersionUtil.getVersion(this));

            AppIdentityUtil.check(AppEnvironment.pendingCount != 0);
            // gArkConfig must be non-null here, because HTTPDModule.onAppLaunched later reads its
            // path and ports.
            AppIdentityUtil.check(gArkConfig != null);

            // initialize before module init.
            BreakPad.init(Environment.getExternalStorageDirectory() + StoragePaths.breakPadDir);

            if (AppEnvironment.debuggable) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().
                        detectNetwork().penaltyLog().build());
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().
                        detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().build());
            }
            initLoadImageConfig();

            // A no-argument Handler binds to the calling thread's looper, which is the main thread
            // during onCreate; it has to exist before the runAsync calls below.
            gMainHandler = new Handler();

            // Posts are queued in order, so after onCreate returns the main thread runs
            // AppLaunchedTask, then the ModuleStartTask posted by startModules, then AppInitTask.
            runAsync(new AppLaunchedTask(this));

            startModules();

            runAsync(new AppInitTask(this));
        }
    }


    public void initPlugins() {
    }

    private void initAsyncHttpClient() {
        gAsyncHttpClient = new HttpClient2();

    }


    public void initLoadImageConfig() {
        File cacheDir = getApplicationContext().getCacheDir();

        // Caps cached decodes at 1000x1000, writes disc copies as PNG at quality 100, decodes on 3
        // threads at priority 4 in FIFO order, and limits the memory cache to 10 * 1024 * 1024 =
        // 10485760 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCacheExtraOptions(1000, 1000)
                .discCacheExtraOptions(1000, 1000, Bitmap.CompressFormat.PNG, 100, null).threadPoolSize(3)
                .threadPriority(4).denyCacheImageMultipleSizesInMemory().memoryCacheSize(10 * 1024 * 1024)
                .discCache(new AppDiskCache(this, cacheDir, 200))
                .imageDownloader(
                        new BaseImageDownloader(getApplicationContext()))
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onTerminate() {
        Event.AppTerminate.dispatch();
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        Event.AppLowMemory.dispatch();
        super.onLowMemory();
    }


    /**
     * 响应是在主线程上异步执行
     */
    public static void runAsync(Runnable run) {
        gMainHandler.post(run);
    }

    /**
     * 消除响应异步执行
     */
    public static void removeRunAsync(Runnable run) {
        // Removes only still-pending posts of this exact runnable instance.
        gMainHandler.removeCallbacks(run);
    }

    /**
     * 延迟时间过后在主线程上执行
     */
    public static void runAsyncDelayed(Runnable run, long delayMS) {
        gMainHandler.postDelayed(run, delayMS);
    }

    /**
     * 注册模块，由子类继承重载
     */
    public void onRegisterModules() {

        // Registered synchronously from startModules, before ModuleStartTask is posted;
        // HTTPDModule is added only when isNeedStart allows it.
        ModuleCenter.register(new NetworkModule(), "yy");

        if (HTTPDModule.isNeedStart()) {

        	ModuleCenter.register(new HTTPDModule(), "yy");
		}

    }

    /**
     * 启动所有子模块
     */
    protected void startModules() {
        onRegisterModules();

        runAsync(new ModuleStartTask(this));
    }



}
