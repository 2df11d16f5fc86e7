/*
 * Activity base that ties its subscriptions to the lifecycle: EventBus2 hierarchy registration
 * spans onStart to onStop, and the DynamicActivityModel handler is registered only between
 * onResume and onPause. While resumed, onDynamicActivityReady shows pending dialogs when the state
 * is Got or a new task event arrives; it also offers the same upgrade check as BaseActivity.
 */
package com.duowan.kiwipad.ui;

import com.duowan.ark.ui.ArkActivity;
import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.biz.login.LoginModel;
import com.duowan.sdk.upgrade.UpgradeModule;
import com.yy.hiidostatis.api.HiidoSDK;

import app.core.AppConfig2;
import app.core.AppConfig3;
import app.core.AppDialogs;
import app.core.AppLifecycleHelper;
import app.core.DynamicActivityState;
import app.core.EventBus;
import app.core.EventBus2;
import app.core.ServiceLocator;
import app.core.TaskHandler;
import app.core.ViewBinder;

public class KiwiActivity extends ArkActivity {
    /**
     * Passed to both registerHierarchy and unregisterHierarchy so the two calls use the same class
     * name, even from subclasses.
     */
    private static final String BASE_CLASS_NAME = KiwiActivity.class.getName();

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.registerHierarchy(this, BASE_CLASS_NAME);
    }

    // DynamicActivity 状态判断
    private TaskHandler mDynamicActivityHandler = new TaskHandler() {
        @EventBus.Subscribe(priority = 0)
        public void onNewTaskGot() {
            onDynamicActivityReady();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The state is checked before registering, so a Got state already set is handled at once
        // rather than by an event.
        if (DynamicActivityState.dynamicState.getValue() == DynamicActivityModel.State.Got) {
            onDynamicActivityReady();
        }
        EventBus.register(DynamicActivityModel.class, mDynamicActivityHandler);

        HiidoSDK.a().a(AppConfig2.loginState.getValue().intValue(), this);
        ViewBinder.newInstance(LoginModel.class).noticeForeGround();
    }

    @Override
    public void onPause() {
        // Unregistered first so no onNewTaskGot event reaches onDynamicActivityReady once pausing
        // starts.
        EventBus.unregister(mDynamicActivityHandler);
        super.onPause();
        if (HiidoSDK.a() != null) {
            HiidoSDK.a().a(this, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
        }
        ViewBinder.newInstance(LoginModel.class).noticeForeGround();
    }

    @Override
    public void onStop() {
        EventBus2.unregisterHierarchy(this, BASE_CLASS_NAME);
        super.onStop();
    }

    /**
     * check is need to upgrade.
     */
    protected void checkUpgrade() {
        if (AppConfig3.getInstance().isThirdLaunchUpdate() ||
          !AppLifecycleHelper.isCalledFromOtherPackage(this)) {

            ServiceLocator.getInstance().getModule(UpgradeModule.class).upgrade();
        }
    }

    /**
     * callback when dynamic activity is ready for handling.
     */
    protected void onDynamicActivityReady() {
        AppDialogs.showPendingDialogs(this);
    }

}
