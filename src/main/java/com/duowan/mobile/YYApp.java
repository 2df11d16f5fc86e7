/*
 * Holds process-wide SDK state in statics: the app context, a main-thread handler, native library
 * paths and the message listener. The constructor registers itself as the instance, stores the
 * listener and, outside debug mode, installs a crash handler that wraps the previous default
 * handler. startSdk runs a one-time init guarded by initPending, which resolves the paths of
 * libsldev.so and libegldev.so and then submits a SetFlagRunnable. reset clears the latch and
 * flags, so a later startSdk runs init again. dispatchMessage forwards messages to the stored
 * listener, if there is one.
 */
package com.duowan.mobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.core.CrashHandler;
import app.core.Logger;
import app.core.ServiceLocator;
import app.core.SetFlagRunnable;

public class YYApp
{
	public static Context appContext;
	public static String abstractPathlibSL;
	public static String abstractPathlibEGL;
	public static Handler mainHandler;
	public static SurfaceView videoSurfaceView = null;
	public static Surface videoSurface = null;
	public static AtomicBoolean initializing = new AtomicBoolean();
	public static AtomicBoolean running = new AtomicBoolean(false);
	public static boolean released = false;

	private static AtomicReference<YYApp> instance = new AtomicReference<YYApp>();

	private static AtomicReference<IYYSdkMsgListener> msgListener = new AtomicReference<IYYSdkMsgListener>();

	private static CrashHandler exceptionHandler;

	private static final String proxyProtocolVersion = "proxy_proto_4_1";
	private static final String productId = "yym02and";

	/**
	 * Stays true until startInitOnce claims it; reset sets it back.
	 */
	public static AtomicBoolean initPending = new AtomicBoolean(true);

	private final static int sdkVersion = Build.VERSION.SDK_INT;

	/**
	 * Created lazily under the class lock by whichever latch method runs first, so a count-down
	 * made before any waiter arrives still releases later waiters at once.
	 */
	private static CountDownLatch initLatch;

	public static CountDownLatch getInitLatch()
	{
		synchronized (YYApp.class)
		{
			if (initLatch == null)
			{
				initLatch = new CountDownLatch(1);
			}
			return initLatch;
		}
	}

	public static void countDownInitLatch()
	{
		synchronized (YYApp.class)
		{
			if (initLatch == null)
			{
				initLatch = new CountDownLatch(1);
			}
			initLatch.countDown();
		}
	}

	public static YYApp getInstance()
	{
		return instance.get();
	}

	public YYApp(Context context, IYYSdkMsgListener listener, Boolean debugMode)
	{
		instance.set(this);
		msgListener.set(listener);

		appContext = context;
		// A Handler created without arguments binds to the calling thread's looper, so the
		// constructor must run on a looper thread, normally the main one.
		mainHandler = new Handler();

		// 非调试模式下接管未捕获异常
		if (!debugMode)
		{
			// The previous default handler is passed to CrashHandler before it is replaced.
			Thread.UncaughtExceptionHandler hdl = Thread.getDefaultUncaughtExceptionHandler();
			exceptionHandler = new CrashHandler(hdl, context);
			Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
		}
	}

	private void startInitOnce()
	{
		// compareAndSet lets exactly one caller run init, even when startSdk is called repeatedly
		// or concurrently.
		if (this.initPending.compareAndSet(true, false))
		{
			Logger.info("startup", "ready to start init");

			this.initSync();

			// Path resolution runs on the caller's thread; only SetFlagRunnable is handed to
			// ServiceLocator.execute.
			ServiceLocator.execute(new SetFlagRunnable(this));
		}
	}

	private void initSync()
	{
		long start = System.currentTimeMillis();

		Logger.info("startup", "init begin");

		// resolve lib path
		this.resolveNativeLibPaths();

		Logger.info("startup", "sync init done,%d", System.currentTimeMillis() - start);
	}

	private void resolveNativeLibPaths()
	{
		Logger.info("startup", "PLATFORM_VERSION = %d", sdkVersion);

		// Below API level 9 neither path is resolved, and both fields stay null.
		if (sdkVersion >= 9)
		{
			File lib;
			try
			{
				lib = findLibFile(
					appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).applicationInfo,
					"libsldev.so", true);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				Logger.debug(this, "Can not find version of current package, fallback");
				// The parent of filesDir is the app data dir, so this gives the lib folder under
				// the data dir.
				lib = new File(appContext.getFilesDir().getParent(), "lib" + File.separator + "libsldev.so");
			}
			Logger.debug(this, "Get abs path of libsldev.so " + lib.getAbsolutePath());

			abstractPathlibSL = lib.getAbsolutePath();
		}
		Logger.info("startup", "abstractPathlibSL = " + abstractPathlibSL);

		if (sdkVersion >= 9)
		{
			File lib;
			try
			{
				lib = findLibFile(
					appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).applicationInfo,
					"libegldev.so", true);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				Logger.debug(this, "Can not find version of current package, fallback");
				lib = new File(appContext.getFilesDir().getParent(), "lib" + File.separator + "libegldev.so");
			}
			Logger.debug(this, "Get abs path of libegldev.so " + lib.getAbsolutePath());

			abstractPathlibEGL = lib.getAbsolutePath();
		}
		Logger.info("startup", "abstractPahtLibEGL = " + abstractPathlibEGL);
	}

	private File findLibFile(ApplicationInfo info, String libName, boolean fallback)
	{
		Logger.debug(this, "Dir " + info.dataDir);

		// nativeLibraryDir is read by reflection; fall back to dataDir/lib when it is missing
		try
		{
			// If the field lookup throws or the file is absent there, the search falls through to
			// dataDir/lib.
			Field field = ApplicationInfo.class.getField("nativeLibraryDir");
			File ret = new File((String) field.get(info), libName);
			if (ret.exists())
			{
				Logger.debug(this, "Found native lib using clean way");
				return ret;
			}
		}
		catch (Exception e)
		{
			Logger.debug(this, "Cant get field for native lib dir", e);
		}

		// With fallback false and no file found, null is returned; both callers pass true.
		File ret = null;
		if (fallback)
		{
			ret = new File(info.dataDir, "lib" + File.separator + libName);
		}
		return ret;
	}

	public void startSdk()
	{
		this.startInitOnce();

		released = false;
	}

	public void stopServices()
	{
		ServiceLocator.getInstance().shutdown();
	}

	public static void reset()
	{
		// The next latch call creates a fresh latch with count 1.
		initLatch = null;
		ServiceLocator.getInstance().shutdown();
		initPending.set(true);
		released = true;
	}

	public boolean isDebuggable(Context ctx)
	{
		boolean debuggable = false;
		PackageManager pm = ctx.getPackageManager();
		ApplicationInfo appInfo = null;
		try
		{
			appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Logger.debug(this, e);
			e.printStackTrace();
		}

		if (appInfo != null)
		{
			// FLAG_DEBUGGABLE is a single bit in flags; an unknown package leaves the result
			// false.
			if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0)
			{
				debuggable = true;
			}
		}
		Logger.verbose(this, "isDebugMode debuggable = %b", debuggable);
		return debuggable;
	}

	/**
	 * Dispatch msg to SDK level msg listener
	 */
	public synchronized void dispatchMessage(IYYSdkMsgListener.YYSdkMsgType msgType, int status, Object... args)
	{
		// The method lock serializes deliveries on one instance; with no listener stored, the
		// message is dropped.
		IYYSdkMsgListener listener = msgListener.get();
		if (listener != null)
		{
			listener.onSdkMessage(msgType, status, args);
		}
	}

	public interface IYYSdkMsgListener
	{
		public static enum YYSdkMsgType
		{
			TYPE_CHANNEL, TYPE_IM
		};
		public void onSdkMessage(YYSdkMsgType msgType, int status, Object... args);
	}

}
