/*
 * Single entry point for subscribing to or unsubscribing from the presenter. setSubscribed runs
 * its guards in order and records event 10165 with a reason for each failure. It then checks a
 * shared rate limiter before sending the request, showing a toast, reporting the action and firing
 * RequestSubscribe. The lazily created singleton only holds that limiter.
 */
package app.core;

import android.app.Activity;

import com.duowan.biz.def.E_Interface_App;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

/**
 * Subscribe just for login user. <br/>
 */
public class SubscribeManager {

    /**
     * Created on first use by getInstance. It is public, so outside code can also read or replace
     * it.
     */
    public static SubscribeManager instance = null;

    /**
     * One gate serves every call, because all calls go through the same instance.
     */
    private IntervalGate rateLimiter = new IntervalGate(2000, 0x101);

    private SubscribeManager() {
    }

    public static void setSubscribed(boolean subscribe, Activity activity) {
        if (!FlagStore.enabled.getValue()) {
            ToastUtil.showResource(R.string.send_msg_net_unavaliable);
            BizFacade.onEventWithValue("10165", "netError");
            return;
        } else if (!AppLifecycleHelper.checkLoginOrTip(activity, R.string.login_to_reg)) {
            BizFacade.onEventWithValue("10165", "notUserLogin");
            return;
        } else if (AppConfig2.networkType.isDefault()) {
            ToastUtil.showResource(R.string.not_support_subscibe);
            Logger4.info("Subscribe", "uid %d", AppConfig2.networkType.get());
            BizFacade.onEventWithValue("10165", "noPresenter");
            return;
        } else if (DynamicActivityState.activityTextColor.isDefault() || DynamicActivityState.activityTextColor.getValue() == -1) {
            Logger4.info("Subscribe", "uid %d subscribe state -1", AppConfig2.networkType.get());
            BizFacade.onEventWithValue("10165", "subscribeStatusError");
            return;
        }

        // A default activityTab ends the call silently, with no toast and no 10165 event.
        if (DynamicActivityState.activityTab.isDefault()) {
            Logger4.info("Subscribe", "count unknown PersonalCardInfoPacketV2 field subscribe_count may null", AppConfig2.networkType.get());
            return;
        }

        // Only calls that pass every guard reach the limiter. Refused calls record
        // subscribeBtnClickTooOften without a toast.
        if (getInstance().rateLimiter.tryPass()) {
            if (subscribe) {
                // The success toast is shown when the request is sent, before any reply arrives.
                ToastUtil.showResource(R.string.subscribe_success);
                BizFacade.callInterface(E_Interface_App.E_subscribePresenter, new Object[0]);
                AppUtils2.reportEventWithOrientation("10120");
            } else {
                ToastUtil.showResource(R.string.unsubscribe_success);
                BizFacade.callInterface(E_Interface_App.E_cancelSubscribePresenter, new Object[0]);
                AppUtils2.reportEventWithOrientation("10121");
            }
            // Fired with the requested state after the interface call, for both subscribe and
            // unsubscribe.
            Event_Axn.RequestSubscribe.fire(subscribe);
            BizFacade.onEventWithValue("10165", "subscribeBtnOK");
        } else {
            BizFacade.onEventWithValue("10165", "subscribeBtnClickTooOften");
        }
    }

    /**
     * Resets the shared limiter through the singleton, creating the singleton if needed.
     */
    public static void resetRateLimit() {
        getInstance().rateLimiter.reset();
    }

    private static SubscribeManager getInstance() {
        if (instance == null) {
            instance = new SubscribeManager();
        }
        return instance;
    }

}
