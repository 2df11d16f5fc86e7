/*
 * Shows a dialog-sized activity holding either a login or a settings fragment, chosen by the
 * POPTYPE intent extra. onCreate sizes the window and registers this activity and its container
 * with the shared FragmentNavigator. It then takes the navigator's PopupFragment and shows the
 * requested fragment through it. Click handlers forward setting-screen clicks to the settings
 * fragment, and activity results go to the login fragment. Back either pops a fragment or, at the
 * last entry, finishes the activity, and onDestroy releases the PopupFragment and clears the
 * navigator.
 */
package com.duowan.kiwipad.popdialog;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.simpleactivity.Login;
import com.duowan.kiwipad.simpleactivity.Setting;
import com.duowan.kiwipad.ui.KiwiActivity;

import app.core.ActivityLauncher;
import app.core.ActivityLayout;
import app.core.FragmentNavigator;
import app.core.Logger4;
import app.core.PopupFragment;
import app.core.SystemUiHelper;

@ActivityLayout(layoutId = R.layout.pop_activity_dialog)
public class PopActivityDialog extends KiwiActivity {

    private PopupFragment manager;
    private Login loginFragment;
    private Setting settingFragment;
    /**
     * Intent extra key whose value, POPLOGIN or POPSETTING, picks the fragment shown on create.
     */
    public static final String POPTYPE = "poptype";
    public static final String POPLOGIN = "poplogin";
    public static final String POPSETTING = "popsetting";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: manager is set in initFragmentManager and is used by the show methods
        // that showPopFromIntent calls.
        adjustWindowSize();
        initFragmentManager();
        showPopFromIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger4.info(this, "onNewIntent");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger4.error(this, "configuration change");
    }

    private void showPopFromIntent() {
        if (getIntent() != null) {
            String type = getIntent().getStringExtra(POPTYPE);
            if (POPLOGIN.equals(type)) {
                showLoginFragment();
            } else if (POPSETTING.equals(type)) {
                showSettingFragment();
            } else {
                // An unknown or missing type shows no fragment, leaving the container empty.
                Logger4.error(this, "type is wrong type: " + type);
            }
        } else {
            Logger4.error(this, "intent is null");
        }
    }

    private void initFragmentManager() {
        FragmentNavigator.getInstance().show(this, R.id.pop_dialog_container);
        manager = FragmentNavigator.getInstance().getFragment();
        loginFragment = null;
    }

    private void showLoginFragment() {
        boolean reLogin = false;
        boolean showThirdLogin = false;
        if (getIntent() != null) {
            // Both flags default to false when they are absent from the intent.
            reLogin = getIntent().getBooleanExtra("reLogin", false);
            showThirdLogin = getIntent().getBooleanExtra("showThirdLogin", false);
        } else {
            Logger4.error(this, "getIntent is null");
        }

        // The fragment and its arguments are built once. Later calls reuse it with the flags read
        // the first time.
        if (loginFragment == null) {
            loginFragment = new Login();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromsetting", false);
            bundle.putBoolean("reLogin", reLogin);
            bundle.putBoolean("showThirdLogin", showThirdLogin);
            loginFragment.setArguments(bundle);
        }
        manager.show(loginFragment, "loginfragment");
    }

    private void showSettingFragment() {
        if (settingFragment == null) {
            settingFragment = new Setting();
        }
        manager.show(settingFragment, "settingpwfragment");
    }

    private void adjustWindowSize() {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        int height = SystemUiHelper.getScreenHeight(this);
        // The window is 80% of screen height and 50% of screen width, truncated. For example, a
        // height of 1080 and a width of 1920 give 864 and 960.
        p.height = (int) (height * 0.80);

        int width = SystemUiHelper.getScreenWidth(this);
        p.width = (int) (width * 0.50);
        getWindow().setAttributes(p);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login fragment receives forwarded results; the settings fragment never does.
        if (loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each of these handlers delegates to settingClick, which dispatches by view id.
     */
    public void onNotificationsClick(View v) {
        settingClick(v);
    }

    public void onGuessClick(View v) {
        settingClick(v);
    }

    public void onInviteClick(View v) {
        settingClick(v);
    }

    public void onGradeClick(View v) {
        settingClick(v);
    }

    public void onFeedbackClick(View v) {
        settingClick(v);
    }

    public void onFindVersionClick(View v) {
        settingClick(v);
    }

    public void onClearCacheClick(View v) {
        settingClick(v);
    }

    public void settingClick(View v) {
        // Does nothing before the settings fragment exists, or for an id outside the seven handled
        // here.
        if (settingFragment != null) {
            switch (v.getId()) {
                case R.id.notifications:
                    settingFragment.onNotificationsClick(v);
                    break;
                case R.id.guess:
                    settingFragment.onGuessClick(v);
                    break;
                case R.id.grade:
                    settingFragment.onGradeClick(v);
                    break;
                case R.id.invite_bt:
                    settingFragment.onInviteClick(v);
                    break;
                case R.id.feedback:
                    settingFragment.onFeedbackClick(v);
                    break;
                case R.id.clear_cache_rl:
                    settingFragment.onClearCacheClick(v);
                    break;
                case R.id.version_rl:
                    settingFragment.onFindVersionClick(v);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        FragmentNavigator fn = FragmentNavigator.getInstance();
        PopupFragment current = fn.getFragment();
        // At the last back-stack entry, the activity is finished through ActivityLauncher rather
        // than popping the final fragment.
        if (current != null && current.isLastEntry()) {
            ActivityLauncher.getInstance().finish(this);
            Logger4.info(this, "back stack entry is last one");
        } else {
            super.onBackPressed();
            Logger4.info(this, "pop fragment backstack out");
        }
    }

    @Override
    protected void onDestroy() {
        // Fields are dropped and the shared navigator from getInstance is cleared before
        // super.onDestroy, because that navigator outlives this activity.
        if (manager != null) {
            manager.release();
            manager = null;
        }
        loginFragment = null;
        settingFragment = null;
        FragmentNavigator.getInstance().clear();
        super.onDestroy();
    }
}
