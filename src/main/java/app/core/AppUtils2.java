/*
 * Static helpers used by the UI: time formatting, market launching, running work off the main
 * thread, JSON parsing, text binding, toasts, progress dialogs, per-user pay-reminder storage,
 * update intent extras, display and GL info, and flags from the ark ext config JSON. isIgnoreForce
 * and isShowVideoFrameInfo test only whether a key is present in that config, while isBannerDebug
 * reads a boolean value from it. The update extras written by putUpdateExtras use the same keys
 * that AppLifecycleHelper.showUpdateDialog reads.
 */
package app.core;

import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.BizApp;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.E_Property;
import com.duowan.biz.KiwiBizApp;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.Model;
import com.duowan.sdk.def.E_Interface_Biz;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AppUtils2 {
	public static boolean debugFlag = false;

	public static final long PRIVILEGED_ID_SHORT = 90;
	public static final long PRIVILEGED_ID = 62920168;
	public static final String FEEDBACK_URL = "https://account.example/p/pwd/fgt/m/index.do";
	public static final String MARKET_URL = "market://details?id=com.duowan.kiwi";
	public static final String MARKET_WEB_URL = "https://market.android.com/details?id=com.duowan.kiwi";

	/**
	 * Gives empty cancel and repeat callbacks, so subclasses implement only the start and end
	 * callbacks.
	 */
	public abstract static class AnimatorAdapter implements Animator.AnimatorListener {
		@Override
		public void onAnimationCancel(Animator animation) {
		}
		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}
	
	/**
	 * The input is in seconds since the epoch and is converted to milliseconds. The 24-hour
	 * "HH:mm" result uses the default time zone; the locale affects only symbols.
	 */
	public static String formatHourMinute(long time)
	{
		SimpleDateFormat format = new SimpleDateFormat("HH:mm",
				Locale.CHINA);
		return format.format(new Date(TimeUnit.SECONDS.toMillis(time)));
	}
	
	public static void reportEventWithOrientation(String key) {
		Configuration config = KiwiBizApp.gContext.getResources()
				.getConfiguration();
		int orientation = config.orientation;
		// Any orientation other than portrait, including undefined, is reported as "landscape".
		String dir = orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait"
				: "landscape";
		BizFacade.onEventWithValue(key, dir);
	}

	public static long currentTimeSeconds()
	{
		// Truncates, so 1999 ms gives 1 second.
		long time = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
		return time;
	}

	public static void openMarket(Activity activity)
	{
		Uri uri = Uri.parse(MARKET_URL);
        
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
        PackageManager pm = activity.getPackageManager();
		List<ResolveInfo> infos = pm.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// With no app able to handle the market URI, the web page URL is opened instead. If
		// opening it throws, a toast is shown.
		if (infos.size() == 0) {
			try {
				ActivityHelper2.openUrl(activity, MARKET_WEB_URL);
			} catch (Exception e) {
				AppUtils2.showToast(R.string.can_not_to_market);
			}
		} else {
			ActivityHelper2.startActivity(activity, intent);
		}

	}

	/**
	 * 运行在非ui线程环境
	 */
	public static void runOnBackground(Runnable run) {
		// Work started on the main thread is handed to KiwiBizApp.runAsync. On any other thread it
		// runs at once, on the calling thread, before this method returns.
		if (Thread.currentThread().getId() == AppEnvironment.mainThreadId) {
			KiwiBizApp.runAsync(run);
		} else {
			run.run();
		}
	}

	/**
	 * 解析json
	 */
	public static <T> T fromJson2(String json, Class<T> clazz) {
		try {
			Gson gson = new Gson();
			T value = gson.fromJson(json, clazz);
			return value;
		} catch (Exception e) {
			BizFacade.onEventWithValue("E10001", json);
			Logger4.error(AppUtils2.class, "parse json fail: %s", e);
			return null;
		}
	}

	/**
	 * 绑定text属性
	 */
	public static void bindText(LazyView<? extends TextView> view, Observable o) {
		ValueBinding.bind(view.getView(), E_Property.E_TextView_Text, o);
	}

	public static void unbindText(LazyView<? extends TextView> view,
			Observable o) {
		ValueBinding.unbind(view.getView(), E_Property.E_TextView_Text, o);
	}

	public static void bindTextWithResource(
			LazyView<? extends TextView> view, Observable o, int sourceId) {
		TextView textView = view.getView();
		String str = textView.getResources().getString(sourceId);
		ValueBinding.bind(textView, E_Property.E_TextView_Text, o,
				new Converters.FormatStringConverter(str));
	}

	/**
	 * 显示提示信息(sourceId)
	 */
	public static void showToast(int sourceId) {
		ToastUtil.showResource(sourceId);
	}

	/**
	 * 显示提示内容(字符串)
	 */
	public static void showToastText(String message) {
		ToastUtil.show(message);
	}

	/**
	 * 异步显示提示
	 */
	public static void showToastAsync(String message) {
		KiwiBizApp.runAsync(new ToastRunnable(message));
	}

	/**
	 * This overload can be cancelled by the user and reports cancellation to c; the one below
	 * cannot be cancelled at all.
	 */
	public static ProgressDialog createProgressDialog(Activity activity,
			int resId, DialogInterface.OnCancelListener c) {
		ProgressDialog progress = new ProgressDialog(activity);
		progress.setMessage(activity.getString(resId));
		progress.setIndeterminate(false);
		progress.setCancelable(true);
		progress.setOnCancelListener(c);
		return progress;
	}

	public static ProgressDialog createProgressDialog(Activity activity,
			int resId) {
		ProgressDialog progress = new ProgressDialog(activity);
		progress.setMessage(activity.getString(resId));
		progress.setIndeterminate(false);
		progress.setCancelable(false);
		return progress;
	}

	/**
	 * uid is unboxed, so it must be non-null.
	 */
	public static void savePayRemind(Integer uid, boolean isChecked) {
		Model.UserPayRemind u = new Model.UserPayRemind(uid.intValue(), isChecked);
		DataLoader.save(KiwiBizApp.gContext, new Model.UserPayRemind[] { u });
	}

	public static boolean isPayRemindEnabled(Integer uid) {
		Model.UserPayRemind u = DataLoader.load(KiwiBizApp.gContext,
				Model.UserPayRemind.class, uid);
		// A user with no stored record counts as enabled, so reminders are on by default.
		return u != null ? u.payRemind : true;
	}

	/**
	 * 获取版本升级相关信息
	 */
	public static void putUpdateExtras(Intent intent) {
		// The extras are the update URL, MD5 and note, fetched through BizFacade.callInterface.
		if (intent == null) {
			intent = new Intent();
		}
		intent.putExtra("update_apk_url", (String) BizFacade
				.callInterface(E_Interface_Biz.E_updateApkUrl));
		intent.putExtra("update_apk_md5", (String) BizFacade
				.callInterface(E_Interface_Biz.E_updateApkMD5));
		intent.putExtra("update_apk_note", (String) BizFacade
				.callInterface(E_Interface_Biz.E_updateNote));
	}

	public static String getGlEsVersion(Activity activity) {
		ActivityManager activityManager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = activityManager.getDeviceConfigurationInfo();
		int reqGlEsVersion = info.reqGlEsVersion;
		// reqGlEsVersion holds the major version in the upper 16 bits and the minor in the lower
		// 16; 0x00030001 gives "3.1".
		String glEsVersion = String.valueOf((reqGlEsVersion & 0XFFFF0000) >> 16)
				+ "." + String.valueOf(reqGlEsVersion & 0X0000FFFF);
		return glEsVersion;
	}

	/**
	 * Sets the window brightness from a 0-255 value. manualMode tells whether the system runs
	 * manual brightness; the window override is applied in either mode. Returns false when there
	 * is no window to set it on.
	 */
	public static boolean setBrightness(Activity activity, float brightness, boolean manualMode) {
		if (activity == null || activity.getWindow() == null) {
			return false;
		}
		Window window = activity.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Window brightness is a fraction from 0 to 1, so 255 maps to 1.0 and 128 to about 0.502.
		attributes.screenBrightness = brightness / 255.0F;
		window.setAttributes(attributes);
		return true;
	}

	public static boolean isIgnoreForce() {
		JSONObject json = KiwiBizApp.gArkExtConfig.getJson();
		// Only whether the key exists matters; its value is never read.
		// AppLifecycleHelper.checkForceUpgrade uses this to skip the forced-upgrade dialog.
		boolean b = json != null && json.has("ignore_force");
		return b;
	}

	/**
	 * 判断是否是特权ID
	 */
	/**
	 * The frame statistics overlay is a debugging aid, shown in debuggable builds.
	 */
	public static boolean isVideoFrameInfoEnabled() {
		return AppEnvironment.debuggable;
	}

	public static boolean isPrivilegedId(long id) {
		// Matches either constant in every build; a third id matches only when the build is
		// debuggable.
		return PRIVILEGED_ID_SHORT == id || PRIVILEGED_ID == id || (AppEnvironment.debuggable && 82911092 == id);
	}

	/**
	 * 是否展示视频帧率等信息
	 */
	public static boolean isShowVideoFrameInfo() {
		JSONObject json = BizApp.gArkExtConfig.getJson();
		// As with isIgnoreForce, only the presence of the key counts.
		boolean b = json != null && json.has("show_video_frame_info");
		return b;
	}

	/**
	 * 获取是否是debug版本的banner
	 */
	public static boolean isBannerDebug() {

		boolean debug = AppEnvironment.debuggable;

		JSONObject json = BaseApp.gArkExtConfig.getJson();
		// Debuggable builds always return true. Otherwise a missing or non-boolean "banner_debug"
		// throws inside getBoolean; the exception is swallowed and the result stays false.
		if (!debug && json != null) {
			try {
				debug = json.getBoolean("banner_debug");
			} catch (Exception e) {
			}
		}
		return debug;
	}

	/**
	 * 上报视频统计信息
	 */
	public static void showVideoStats(int frame, int bitrate, int decode,
			int decoderate, String resolution) {
		// The values are only stored in a ReportCallback registered under "kiwiavq"; nothing is
		// sent from here.
		ReportCallback calback = new ReportCallback();
		calback.put("frame", frame);
		calback.put("bitrate", bitrate);
		calback.put("decode", decode);
		calback.put("decoderate", decoderate);
		calback.put("resolution", resolution);
		BizFacade.setReportCallback("kiwiavq", calback);
	}

	/**
	 * 将二进制转化为Long
	 */
	public static long toLongFromBinary(int i) {
		// toBinaryString treats the int as unsigned, so negative input becomes its 32-bit unsigned
		// value: -1 gives 4294967295, while non-negative values come back unchanged.
		String lans = Integer.toBinaryString(i);
		return Long.valueOf(lans, 2);
	}
}
