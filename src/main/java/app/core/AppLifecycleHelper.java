/*
 * Static helpers for the app's lifecycle: showing update and forced-upgrade dialogs, login checks,
 * switching between the debug and release config, restarting, exiting and checking who launched an
 * activity. The debug switch is a chain: switchDebugModel calls copyDebugConfig, which on success
 * schedules a RestartRunnable. That runnable calls restartApp, which sets an alarm to relaunch one
 * second later and then calls exitApp to tear down services and end the process. Update dialog
 * arguments come from the intent extras that AppUtils2.putUpdateExtras fills.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.Event;
import com.duowan.ark.jni.BreakPad;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiAlert;
import com.duowan.kiwipad.updatedialog.UpdateDialog;
import com.duowan.kiwipad.upgrade.UpgradeDialog;
import com.duowan.sdk.net.UpdateModule;
import com.duowan.sdk.upgrade.UpgradeModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppLifecycleHelper
{
	public static void showUpdateDialog(UpdateModule.UpdateResult result, Activity activity,
			Intent data)
	{
		// A null result is ignored. If a dialog tagged "updateDialog" is already attached, it only
		// receives the new result. Otherwise a dialog is created only for results other than
		// Recent or Error, so a check with nothing new, or a failed check, opens no new dialog.
		if (result != null)
		{
			FragmentManager mgr = activity.getFragmentManager();
			UpdateDialog after = (UpdateDialog) mgr
					.findFragmentByTag("updateDialog");
			if (after != null)
			{
				after.showUpdateResult(result);
			} else
			{
				if (!isRecentOrError(result))
				{
					FragmentTransaction trans = mgr.beginTransaction();
					UpdateDialog before = new UpdateDialog();
					// When a new dialog is built, data must be non-null; the three extras are
					// copied under the same keys the dialog reads from its arguments.
					Bundle bundle = new Bundle();
					bundle.putString("update_apk_url",
							data.getStringExtra("update_apk_url"));
					bundle.putString("update_apk_md5",
							data.getStringExtra("update_apk_md5"));
					bundle.putString("update_apk_note",
							data.getStringExtra("update_apk_note"));
					before.setArguments(bundle);
					before.show(trans, "updateDialog");
					// Runs the pending show transaction now, so the fragment is attached by the
					// time showUpdateResult is called on it.
					mgr.executePendingTransactions();
					before.showUpdateResult(result);
				}
			}
		}
	}

	/**
	 * 当前activity是否在栈顶
	 */
	public static boolean isTopActivity(Class<?>... clss) {
		// Compares fully qualified class names. Passing no classes, or an unknown top activity,
		// gives false.
		boolean topFlag = false;
		String top = getTopActivityClassName();
		if (top != null) {
			for (Class<?> clazz : clss) {
				if (top.equals(clazz.getName())) {
					topFlag = true;
					break;
				}
			}
		}

		return topFlag;
	}

	/**
	 * 获取Top Activity 类名
	 */
	public static String getTopActivityClassName() {
		// Returns null if the service, the task list, the first task or its top component is
		// missing; any Throwable is logged and also yields null.
		String top = null;
		try {
			ActivityManager am = (ActivityManager) KiwiApplication.gContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			if (am == null)
				return top;
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if ((tasks == null) || tasks.isEmpty())
				return top;
			ActivityManager.RunningTaskInfo task = tasks.get(0);
			if (task == null)
				return top;
			ComponentName component = task.topActivity;
			if (component != null)
				top = component.getClassName();
		} catch (Throwable e) {
			Logger4.info("kiwi", e.toString());
		}
		return top;
	}

	public static void checkForceUpgrade(Activity activity)
	{
		if (activity != null)
		{
			UpgradeModule upgradeModule = ServiceLocator.getInstance().get(
					UpgradeModule.class);
			// The dialog opens only when all three hold: an upgrade is forced, the config has no
			// "ignore_force" key, and no download is in progress.
			if (upgradeModule.needForceUpgrade() && !AppUtils2.isIgnoreForce()
					&& !upgradeModule.isDownLoading())
			{
				UpgradeDialog.showInstance(activity);
			}
		}
	}

	private static boolean isRecentOrError(UpdateModule.UpdateResult result)
	{
		return UpdateModule.UpdateResult.Recent == result || UpdateModule.UpdateResult.Error == result;
	}

	/**
	 * 检查是否登录，如果未登录则提示.
	 * 
	 * @return true登录了，false未登录
	 */
	public static boolean checkLoginOrTip(Activity activity, int messageId) {
		// Returns at once, whatever the user later picks; choosing the login button is handled by
		// LoginDialogClickListener, which opens the login flow.
		boolean isLogin = BizFacade.isUserLoggedIn();
		if (!isLogin) {
			new KiwiAlert.Builder(activity).setTitle(R.string.tips).setMessage(messageId).setNegativeButton(R.string.cancel)
					.setPositiveButton(R.string.login).setOnClickListener(new LoginDialogClickListener(activity)).show();
		}
		return isLogin;
	}

	public static boolean checkLogin(Activity activity) {
		// Unlike checkLoginOrTip, this opens the login flow directly, without asking first.
		boolean isLogin = BizFacade.isUserLoggedIn();
		if (!isLogin) {
			ChannelNavigator.openLoginFlow(activity, false);
		}
		return isLogin;
	}

	public static void switchDebugModel(boolean toDebug) {
		// Outside dev mode nothing is switched and only a toast is shown.
		if (!AppEnvironment.devMode) {
			AppUtils2.showToast(R.string.no_sdcard_to_debug);
			return;
		} else {
			try {
				boolean flag = copyDebugConfig(toDebug);
				// The restart is already scheduled inside copyDebugConfig; this branch only resets
				// the stored "discovery_time" to 0. A false result, or any exception, ends in the
				// failure toast.
				if (flag) {
					PreferenceStore.get(KiwiApplication.gContext).put(
							"discovery_time", 0L);
				}else{
					AppUtils2.showToast(R.string.switch_model_fail);
				}
			} catch (Exception e) {
				Logger4.error(AppLifecycleHelper.class, "switch debug fail: %s", e);
				AppUtils2.showToast(R.string.switch_model_fail);
			}
		}
	}

	private static boolean copyDebugConfig(boolean toDebug) throws IOException {
		boolean flag = false;
		// Debug mode copies the bundled "arkExt.config" asset to the config path; release mode
		// deletes that file.
		if (toDebug) {
			AppUtils2.showToast(R.string.model_switching);
			// 拷贝输出流
			OutputStream out = new FileOutputStream(
					ArkConfigLoader.configFilePath());
			InputStream in = null;
			try {
				// 拷贝输入流
				in = KiwiApplication.gContext.getAssets().open(
						"arkExt.config");
				byte[] buffer = new byte[1024];
				int count = in.read(buffer);
				// read returns -1 at end of stream, which ends the loop; the 1024-byte buffer may
				// be filled only partly, so only count bytes are written.
				while (count > 0) {
					out.write(buffer, 0, count);
					count = in.read(buffer);
				}
				out.flush();
			} finally {
				// The nested finally closes the output stream even if closing the input throws.
				try {
					if (in != null) {
						in.close();
					}
				} finally {
					out.close();
				}
			}
			// Reached only if the copy threw nothing, since an IOException propagates from the try
			// before the flag is set.
			flag = true;
			AppUtils2.showToast(R.string.to_debug);
		} else {
			File f = new File(ArkConfigLoader.configFilePath());
			// A failed delete, including when the file does not exist, leaves flag false, so no
			// restart is scheduled and the caller shows the failure toast.
			if (f.delete()) {
				flag = true;
				AppUtils2.showToast(R.string.to_release);
			}
		}

		if (flag) {
			// 重新启动应用以生效
			KiwiApplication.runAsyncDelayed(new RestartRunnable(), 500);
		}
		return flag;
	}

	/**
	 * 重新启动应用
	 */
	public static void restartApp() {
		Context context = KiwiApplication.gContext;
		Intent in = context.getPackageManager()
				.getLaunchIntentForPackage("com.duowan.kiwi");

		AlarmManager mgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// FLAG_CANCEL_CURRENT replaces any matching pending intent, so repeated restarts schedule
		// only the newest one.
		PendingIntent pi = PendingIntent.getActivity(context, 0, in,
				PendingIntent.FLAG_CANCEL_CURRENT);
		long triggerAtTime = System.currentTimeMillis()
				+ TimeUnit.SECONDS.toMillis(1);
		// The RTC alarm fires one second from now on the wall clock. exitApp then ends the
		// process, so the relaunch comes from the alarm.
		mgr.set(AlarmManager.RTC, triggerAtTime, pi);

		exitApp();
	}

	/**
	 * 退出应用
	 */
	public static void exitApp() {
		// Both flags are written false before any service is torn down.
		PreferenceStore.get(BaseApp.gContext).put("foreGround",
				false);
		PreferenceStore.get(BaseApp.gContext).put("app_live",
				false);
		//停止服务
		UpgradeModule service = ServiceLocator.getInstance().get(
				UpgradeModule.class);
		service.unInitService();
		ConnectionFacade.getInstance().release();
		Notifier.cancelAll2();
		Event.AppTerminate.dispatch();
		Logger4.info("Kiwi", "leaveApp");
		BreakPad.release();
		// Ends the process, so nothing after this call runs and the method never returns normally.
		System.exit(0);
	}

	/**
	 * 是否是其它包启动的activity
	 * 
	 * @return false表示自己包内跳转，true表示不是自己包内跳转
	 * */
	public static boolean isCalledFromOtherPackage(Activity activity) {
		String packageName = activity.getPackageName();
		if (!(packageName == null)) {
			// getCallingPackage is set only when the activity was started for a result. An
			// activity opened with plain startActivity, even from another app, therefore gives
			// false here.
			String called = activity.getCallingPackage();
			if (!(called == null)) {
				int callCompareResult = packageName.compareTo(called);
				if (callCompareResult == 0) {
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	public static void reportUserInfo(String uid, String gameid, String weight,
			String channel, String subChannel) {
		// Hands the values, unchanged, to ViewBinder.execute inside a StatReportRunnable, which
		// builds and posts the report.
		ViewBinder.execute(new StatReportRunnable(uid, gameid, weight, channel,
				subChannel));
	}
}
