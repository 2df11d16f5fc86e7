package app.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.simpleactivity.UserInfoActivity;

/**
 * Small activity actions shared by screens: starting intents and links, going back, the network
 * settings and tip, fullscreen, and handing an edited user info back to the caller.
 */
public class ActivityHelper2 {

    /**
     * Starts the intent; an ActivityNotFoundException reaches the caller.
     */
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Opens the link in whatever app handles it (the browser for web links).
     */
    public static void openUrl(Activity activity, String url) {
        startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void back(Activity activity) {
        activity.onBackPressed();
    }

    public static void openNetworkSettings(Activity activity) {
        startActivity(activity, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static void showNetworkTip(Activity activity) {
        ToastUtil.showResource(R.string.no_network);
    }

    /**
     * Landscape without status bar, or back to portrait with it.
     */
    public static void toggleFullscreen(Activity activity) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Saves the edited user info (nick name and signature) to the profile through LoginModel,
     * returns it to the activity that asked for it (as result extras) and closes the screen.
     */
    public static void submitUserInfo(Activity activity, Bundle info) {
        AppConfig2.nickName.setValue(info.getString(UserInfoActivity.KEY_NICK));
        AppConfig2.sign.setValue(info.getString(UserInfoActivity.KEY_SIGN));
        ViewBinder.newInstance(LoginModel.class).modifyMyInfo();
        Intent data = new Intent();
        data.putExtras(info);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
