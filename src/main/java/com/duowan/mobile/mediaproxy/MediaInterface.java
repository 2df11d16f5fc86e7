/*
 * Starts a native media library and answers its requests for platform information. initialize
 * stores the Context, starts a TaskQueue, finds the native library directory (nativeLibraryDir
 * read by reflection, else a "lib" folder beside the files directory), picks a log directory and
 * keeps the handle InitMediaLibrary returns. The private methods in the native-to-java section
 * route log lines to Logger, hand timed tasks to the TaskQueue, and report network type, a packed
 * local address and the Wi-Fi signal level; all that read mContext need initialize to have run
 * first. One ChannelSession is created lazily and shared.
 */
package com.duowan.mobile.mediaproxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.duowan.mobile.media.TaskQueue;
import com.duowan.mobile.utils.NetworkUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import app.core.Logger;

public class MediaInterface {
	static final String TAG = "MediaLibrary";
	/**
	 * Native log levels, mapped in logText; kLogAssert shares the error output.
	 */
	static final int kLogTrace = 0;
	static final int kLogDebug = 1;
	static final int kLogInfo = 2;
	static final int kLogWarning = 3;
	static final int kLogError = 4;
	static final int kLogAssert = 5;
	
	/**
	 * Handle from InitMediaLibrary; only a value above zero counts as a successful initialize.
	 */
	private long mMediaInterfaceCtx;
	private String mMedialibraryPath;
	private Context mContext;
	private ChannelSession mChannelSession;
	private TaskQueue mTaskQueue;
	
    public ChannelSession getChannelSession(Handler handler) {
    	// The first Handler wins; later calls return the same session and ignore their handler
    	// argument.
    	if (mChannelSession == null) {
    		mChannelSession = new ChannelSession(handler);
    	}
    	return mChannelSession;
    }
    
	public MediaInterface() {
		mMediaInterfaceCtx = 0L;
		mMedialibraryPath = null;
		mContext = null;
		mChannelSession = null;
		mTaskQueue = null;
	}
	
	@SuppressLint("UseSparseArrays")
	public boolean initialize(Context context, byte[] strDir) {
		// Get the android system version.
		int version = Build.VERSION.SDK_INT;
		
		// A non-null mContext marks initialize as already run, so a second call returns true even
		// if the first failed to load the library; uninitialize does not clear it.
		if (mContext != null) {
			Logger.info(this, "mediainterface init mContext no null");
			return true;
		}
		// Must be set before GetLibraryPath, whose helpers read mContext.
		mContext = context;
		
		Logger.debug(this, "InitTaskQueue");
		mTaskQueue = new TaskQueue();
		mTaskQueue.start();
		String strLibPath = GetLibraryPath();
		if (strLibPath == null) {
			Logger.info(this, "Library path is null");
		}
		else {
			Logger.info(this, "Library path: %s", strLibPath);
		}
		
		// Try to init media library.
		if (strDir == null) {
			// With no directory given, logs default to the yysdk/logs folder under the external
			// storage root, passed as bytes in the platform charset.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (path != null) {
				path = path + "/yysdk/logs";
				strDir = path.getBytes();
				tryInitMediaLibrary(version, strLibPath, strDir);
			}
			else {
				tryInitMediaLibrary(version, strLibPath, null);
			}
		}
		else {
			tryInitMediaLibrary(version, strLibPath, strDir);
		}
		
		if (mMediaInterfaceCtx <= 0) {
		    Logger.error(this, "Init media library failed.");
		}
		
		return mMediaInterfaceCtx > 0;
	}
	
	public boolean uninitialize() {
		int ret = this.DeinitMediaLibrary();
		
		// Only negative codes are logged, but only 0 returns true, so a positive code returns
		// false without a log line.
		if (ret < 0) {
			Logger.error(this, "Deinit media library failed.");
		}
		
		return ret == 0;
	}
	
	public void tryInitMediaLibrary(int version, String strLibraryPath, byte[] strDir) {
		try {
			// Any exception, such as one thrown by the native call, leaves the handle at 0, which
			// initialize reports as failure.
			if (strLibraryPath == null) {
				mMediaInterfaceCtx = InitMediaLibrary(version, null, strDir);
			}
			else {
				mMediaInterfaceCtx = InitMediaLibrary(version, strLibraryPath.getBytes(), strDir);
			}
		} catch (Exception e) {
			mMediaInterfaceCtx = 0;
		}
	}
	
	public void handleAppForegroundEvent() {
		this.HandleAppBecomeForeground();
	}
	
	public void handleAppBackgroundEvent() {
		this.HandleAppGotoBackground();
	}
	
	private String GetLibraryPath() {
		String strLibraryPath = null;
		
		Logger.debug(this, "PLATFORM_VERSION = %d", Build.VERSION.SDK_INT);
		strLibraryPath = this.getNativeLibDir();
		// nativeLibraryDir is tried first and the files-directory sibling "lib" is the fallback; a
		// directory counts as valid only if it exists.
		if (!this.isValidLibDir(strLibraryPath)) {
			strLibraryPath = this.getGlobalLibDir();
			if (!this.isValidLibDir(strLibraryPath)) {
				Logger.error(this, "Failed to find lib dir.");
				strLibraryPath = null;
			}
		}
		
		// Reformat the library path. 
		if (strLibraryPath != null) {
			// Example: "<dir>/lib" becomes "<dir>/lib/", so a file name can be appended directly.
			if (!strLibraryPath.endsWith(File.separator)) {
				strLibraryPath += File.separator;
			}
		}
		
		return strLibraryPath;
	}
	
	private String getNativeLibDir() {
		PackageInfo pi = null;
		String libDir = null;
		
		try {
			PackageManager pm = mContext.getPackageManager();
			pi = pm
			.getPackageInfo(mContext.getPackageName(), 0);
			// The field is looked up reflectively; any failure, including a null mContext, is
			// caught and yields null.
			Field libDirField = ApplicationInfo.class
			.getField("nativeLibraryDir");
			libDir = (String) libDirField.get(pi.applicationInfo);
		} catch (Exception e) {
			Logger.error(this, "Cant get field for native lib dir", e);
		}
		
		return libDir;
	}
	
	private boolean isValidLibDir(String strDir) {
		if (strDir == null) {
			return false;
		}
		
		boolean isValid = false;
		File dir = new File(strDir);
		if (dir != null && dir.exists()) {
			isValid = true;
		}
		
		return isValid;
	}
	
	private String getGlobalLibDir() {
		File dir = null;
		File pdir = null;
		String libDir = null;
		
		if (mContext != null) {
			dir = mContext.getFilesDir();
			if (dir == null) {
				Logger.error(this, "in getGlobalLibDir dir for context is null");
			}
			else {
				try {
					// Builds the "lib" sibling of the files directory, e.g. a files dir
					// "<data>/files" gives "<data>/lib".
					pdir = new File(dir.getParent(), "lib");
					libDir = pdir.getAbsolutePath();
				}
				catch (Exception e) {
					Logger.error(this, "Failed to new File in getGlobalLibDir.");
				}
			}
		}
		
		return libDir;
	}
	
	////////////////////////////////////////////////////////////////
    // MediaInterface Notify function. (native to java)
    ////////////////////////////////////////////////////////////////
    private void logText(int level, int idx, String message) {
        // Levels outside 0 to 5 are dropped silently; trace maps to verbose output.
        switch (level) {
            case kLogTrace:
                Logger.verbose(TAG, "[module:%d] V: %s", idx, message);
                break;
            case kLogDebug:
                Logger.debug(TAG, "[module:%d] D: %s", idx, message);
                break;
            case kLogInfo:
                Logger.info(TAG, "[module:%d] I: %s", idx, message);
                break;
            case kLogWarning:
                Logger.warn(TAG, "[module:%d] W: %s", idx, message);
                break;
            case kLogError:
            case kLogAssert:
                Logger.error(TAG, "[module:%d] E: %s", idx, message);
                break;
            default:
                break;
        }
    }
    
    private void putToQueue(long msecond, int what, int arg1, int arg2, int extra) {
    	// Before initialize has started the queue, requests are only logged and never run.
    	if (mTaskQueue != null) {
    		// Arguments reach postTaskDelayed in the order arg1, extra, arg2, not in this method's
    		// parameter order.
    		mTaskQueue.postTaskDelayed(msecond, what, arg1, extra, arg2);
    	}
    	else {
    		Logger.info(this, "[failed] failed to call MediaInterface.putToQueue");
    	}
    }
    
    private void putToExecutor(long msecond, int what, int arg1, int arg2) {
    	if (mTaskQueue != null) {
    		mTaskQueue.postTask(msecond, what, arg1, arg2);
    	}
    	else {
    		Logger.info(this, "[failed] failed to call MediaInterface.putToExecutor");
    	}
    }
    
    private void cancelTask(long msecond) {
    	if (mTaskQueue != null) {
    		mTaskQueue.cancelTask(msecond);
    	}
    	else {
    		Logger.info(this, "[failed] failed to call MediaInterface.cancelTask");
    	}
    }

	private int getNetworkType() {
		return NetworkUtils.getNetworkType(mContext);
	}
    
	/**
	 * Packs the first four bytes big-endian: b0,b1,b2,b3 give b0<<24 | b1<<16 | b2<<8 | b3;
	 * masking with 0xff stops negative bytes from sign-extending into higher bits. The array needs
	 * at least four bytes.
	 */
	private int packAddress(byte[] byteAddress) {
		int address = 0;

		for (int i = 0; i < 4; i++)
		{
			address <<= 8;
			address |= ((int) byteAddress[i]) & 0xff;
		}

		return address;
	}

	public synchronized int getLocalAddress(int connectionType)
	{
		// Both -1 and 0 mean "no address yet" and trigger the interface scan below.
		int localAddress = -1;

		try
		{
			NetworkInfo networkInfo = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (networkInfo != null)
			{
				// The Wi-Fi address is read only when connectionType is 1; Wi-Fi with any other
				// type falls through to the scan.
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && connectionType == 1)
				{
					WifiInfo wifiInfo = ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
					localAddress = wifiInfo.getIpAddress();
				}
				else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
				{
					// A mobile connection returns -1 at once, skipping the interface scan.
					Logger.error(this, "Not Support yet");
					return -1;
				}
			}

			if (localAddress == 0 || localAddress == -1)
			{
				// fall back to the first non-loopback address of each interface
				Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
				while (interfaces.hasMoreElements())
				{
					NetworkInterface intf = interfaces.nextElement();
					Enumeration<InetAddress> addresses = intf.getInetAddresses();

					while (addresses.hasMoreElements())
					{
						InetAddress inetAddress = addresses.nextElement();

						// Only the first non-loopback address of each interface is used; for a
						// 16-byte IPv6 address just its first four bytes are packed.
						if (!inetAddress.isLoopbackAddress())
						{
							// Reversing puts b0 in the lowest byte: b0,b1,b2,b3 end up as b3<<24 |
							// b2<<16 | b1<<8 | b0.
							localAddress = Integer.reverseBytes(packAddress(inetAddress.getAddress()));
							break;
						}
					}

					// Stops at the first interface that gave a packed address.
					if (localAddress != 0 && localAddress != -1)
						break;
				}
			}
		}
		catch (Exception e)
		{
			// On any exception the method returns whatever localAddress held, possibly -1.
			e.printStackTrace();
		}

		return localAddress;
	}
	
	public synchronized int getSignalLevel(int connectionType)
	{
		try
		{
			NetworkInfo networkInfo = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (networkInfo != null)
			{
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && connectionType == 1)
				{
					WifiInfo wifiInfo = ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
					// calculateSignalLevel with 5 levels yields 0 to 4; every other path, an
					// exception included, returns -1.
					int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
					
					Logger.debug(this, "getSignalLevel %d", level);
					
					return level;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return -1;
	}

    private native long InitMediaLibrary(int sdkVersion, byte[] libraryPath, byte[] dirPath);
    
    private native int DeinitMediaLibrary();
    
    private native int HandleAppBecomeForeground();
    
    private native int HandleAppGotoBackground();
}
