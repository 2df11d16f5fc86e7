package com.duowan.kiwipad.simpleactivity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.SystemClock;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseActivity;
import com.duowan.sdk.upgrade.UpgradeModule;

import app.core.ActivityLayout;
import app.core.Logger4;
import app.core.MethodSignature;
import app.core.OmxConfig;
import app.core.ServiceLocator;
import app.core.SplashExitDialogListener;
import app.core.SplashLoadTask;
import app.core.SplashNavigationTask;
import app.core.SplashUpgradeStateListener;
import app.core.UpgradeFlags;
import app.core.ValueBinding;

/**
 * Launcher screen: starts the upgrade check, waits until it has settled, then opens Guidance on
 * the first run or Homepage after.
 */
@ActivityLayout(layout = R.layout.activity_splash, fullscreen = true)
public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    /**
     * The splash stays at least this long, in ms, even when the upgrade check settles at once.
     */
    private static final long MIN_SHOW_TIME = 2000;
    private static final long RETRY_DELAY = 3000;

    private final MethodSignature mUpgradeState = new SplashUpgradeStateListener(this);
    private final Runnable mNavigation = new SplashNavigationTask(this);
    private long mStartTime;
    private boolean mNavigating = false;
    private boolean mOmxReported = false;
    private boolean mOmxRetried = false;

    public static void triggerOmxReport(SplashActivity activity) {
        activity.reportOmx();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStartTime = SystemClock.elapsedRealtime();
        BaseApp.gMainHandler.post(new SplashLoadTask(this));

        checkUpgrade();
        // checkUpgrade skips the query for a launch from another package; nothing will settle the
        // flag then, so the splash goes on by itself.
        UpgradeModule upgrade = ServiceLocator.getInstance().getModule(UpgradeModule.class);
        if (upgrade == null || !upgrade.isUpgraded()) {
            navigate();
        } else {
            ValueBinding.bind(this, mUpgradeState, UpgradeFlags.pending);
        }
    }

    /**
     * Bound to UpgradeFlags.pending: the flag is set once the upgrade check has settled without a
     * forced upgrade. A forced upgrade leaves it unset and its dialog over this screen.
     */
    public void onUpgradeStateChange(Boolean pending) {
        if (pending != null && pending) {
            navigate();
        }
    }

    private void navigate() {
        if (mNavigating || isFinishing()) {
            return;
        }
        mNavigating = true;
        long shown = SystemClock.elapsedRealtime() - mStartTime;
        BaseApp.gMainHandler.postDelayed(mNavigation, Math.max(0, MIN_SHOW_TIME - shown));
    }

    /**
     * Reads the hardware decoder switch once per launch; a test build turns it on here and
     * OmxConfig reports the step. A failure is retried once.
     */
    private void reportOmx() {
        if (mOmxReported) {
            return;
        }
        try {
            if (OmxConfig.isSwitchOn()) {
                Logger4.info(TAG, "omx switch on");
            }
            mOmxReported = true;
        } catch (Exception e) {
            Logger4.error(TAG, "omx report failed: " + e);
            if (!mOmxRetried) {
                mOmxRetried = true;
                BaseApp.gMainHandler.postDelayed(new SplashLoadTask(this), RETRY_DELAY);
            }
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_title)
                .setMessage(R.string.exit_app_confirm)
                .setPositiveButton(R.string.cancel, new SplashExitDialogListener(this))
                .setNegativeButton(R.string.confirm, new SplashExitDialogListener(this))
                .show();
    }

    @Override
    protected void onDestroy() {
        BaseApp.gMainHandler.removeCallbacks(mNavigation);
        ValueBinding.unbind(this, mUpgradeState, UpgradeFlags.pending);
        super.onDestroy();
    }
}
