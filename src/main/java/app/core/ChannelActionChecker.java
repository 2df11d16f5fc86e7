/*
 * Static gates checked before channel actions. Each gate tests, in order, a null activity, the
 * FlagStore.enabled flag, login and some action-specific state. On the first failure it shows one
 * toast and returns false, so each attempt shows only one message. sendTextMessage combines
 * canSendMessage with the actual send.
 */
package app.core;

import android.app.Activity;

import com.duowan.biz.def.E_Interface_App;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.channelwidgets.dialog.LoginGetTicketDialog;
import com.duowan.sdk.channel.ChannelModule;

public final class ChannelActionChecker {
    public static boolean canSendMessage(Activity activity) {
        if (activity == null) {
            return false;
        }
        // A false flag blocks every action here before login is even checked.
        if (!FlagStore.enabled.getValue()) {
            ToastUtil.showResource(R.string.send_msg_net_unavaliable);
            return false;
        }
        // checkLoginOrTip receives the action-specific message resource. This method only returns
        // false when that check fails and shows no toast of its own.
        if (!AppLifecycleHelper.checkLoginOrTip(activity, R.string.send_message_after_login)) {
            return false;
        }
        // Sending messages also requires AppConfig2.isFirstRun to be true.
        if (!AppConfig2.isFirstRun.getValue()) {
            ToastUtil.showResource(R.string.joining_channel);
            return false;
        }
        return true;
    }

    public static boolean canSendProps(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (!FlagStore.enabled.getValue()) {
            ToastUtil.showResource(R.string.send_msg_net_unavaliable);
            return false;
        }
        if (!AppLifecycleHelper.checkLoginOrTip(activity, R.string.send_props_after_login)) {
            return false;
        }
        if (!AppConfig2.isFirstRun.getValue()) {
            ToastUtil.showResource(R.string.joining_channel);
            return false;
        }
        // Props run the same checks as messages, then also need a non-zero networkType.
        if (AppConfig2.networkType.getValue() == 0) {
            ToastUtil.showResource(R.string.no_speaker);
            return false;
        }
        return true;
    }

    public static boolean canGetPresent(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (!FlagStore.enabled.getValue()) {
            ToastUtil.showResource(R.string.send_msg_net_unavaliable);
            return false;
        }
        // Gifts skip the isFirstRun check, and login is their last gate.
        return AppLifecycleHelper.checkLoginOrTip(activity, R.string.get_present_after_login);
    }

    public static boolean isNetworkUnavailableOrLoggedIn() {
        // True when the flag is off or the user is logged in; shows nothing.
        return !FlagStore.enabled.getValue() || BizFacade.isUserLoggedIn();
    }

    public static boolean canPlayGambling(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (!FlagStore.enabled.getValue()) {
            ToastUtil.showResource(R.string.gambling_net_unavailable);
            return false;
        }
        // The app interface must return Boolean true before login is checked.
        if (!(Boolean) BizFacade.callInterface(E_Interface_App.E_HasGambling, new Object[0])) {
            ToastUtil.showResource(R.string.gambling_not_start);
            return false;
        }
        return AppLifecycleHelper.checkLoginOrTip(activity, R.string.gambling_after_login);
    }

    public static boolean sendTextMessage(String msg, Activity activity) {
        boolean sendSuccess = false;
        if (canSendMessage(activity)) {
            // msg must not be null. An empty string shows a toast and returns false.
            if (msg.length() == 0) { // 空字符串
                ToastUtil.showResource(R.string.err_empty_text);
            } else {
                ChannelModule m = ServiceLocator.getInstance().getModule(ChannelModule.class);
                // Success and event 10016 are reported even when the module lookup returns null;
                // only the error log differs.
                if (m != null) {
                    m.sendPubText(msg);
                } else {
                    Logger4.error("CriteriaManager", "send text ChannelModule null");
                }
                BizFacade.onEvent("10016");
                sendSuccess = true;
            }
        }
        return sendSuccess;
    }

    public static boolean canGetTicket(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (!FlagStore.enabled.getValue()) {
            ToastUtil.showResource(R.string.ticket_net_unavailable);
            return false;
        }
        if (!BizFacade.isUserLoggedIn()) {
            // When not logged in, this gate shows the login dialog instead of a toast.
            LoginGetTicketDialog.showInstance(activity);
            return false;
        }
        return true;
    }
}
