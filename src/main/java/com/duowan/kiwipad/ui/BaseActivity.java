/*
 * Base activity that sets a shared window background, offers an upgrade check, and runs
 * onDynamicActivityReady when the dynamic-activity state is Got. That callback can be reached two
 * ways: from the bound handler when DynamicActivityModel publishes onNewTaskGot, and from onResume
 * when the state is already Got.
 */
package com.duowan.kiwipad.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.biz.login.LoginModel;
import com.duowan.biz.ui.BizActivity;
import com.duowan.kiwipad.R;
import com.duowan.sdk.upgrade.UpgradeModule;

import app.core.AppConfig3;
import app.core.AppDialogs;
import app.core.AppLifecycleHelper;
import app.core.DynamicActivityState;
import app.core.EventBus;
import app.core.ServiceLocator;
import app.core.TaskHandler;
import app.core.ViewBinder;

public abstract class BaseActivity extends BizActivity {
    /**
     * Bound to DynamicActivityModel through the annotation; each onNewTaskGot event goes to the
     * overridable onDynamicActivityReady.
     */
    @ViewBinder.EventBinding(target = DynamicActivityModel.class)
    private TaskHandler mDynamicActivityHandler = new TaskHandler() {
        @EventBus.Subscribe(priority = 0)
        public void onNewTaskGot() {
            onDynamicActivityReady();
        }
    };

    /**
     * check is need to upgrade.
     */
    protected void checkUpgrade() {
        // Upgrades when the config flag asks for it, or otherwise only when the activity was not
        // started from another package.
        if (AppConfig3.getInstance().isThirdLaunchUpdate() ||
          !AppLifecycleHelper.isCalledFromOtherPackage(this)) {

            ServiceLocator.getInstance().getModule(UpgradeModule.class).upgrade();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.color.background);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Handles a state that is already Got when the activity resumes, without waiting for
        // another event.
        if (DynamicActivityState.dynamicState.getValue() == DynamicActivityModel.State.Got) {
            onDynamicActivityReady();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 20 with RESULT_OK is handled; its username and password extras go
        // straight to LoginModel.userLogin.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("username");
            String password = data.getStringExtra("password");
            ViewBinder.newInstance(LoginModel.class).userLogin(name, password);
        }
    }

    /**
     * callback when dynamic activity is ready for handling.
     */
    protected void onDynamicActivityReady() {
        AppDialogs.showPendingDialogs(this);
    }
}
