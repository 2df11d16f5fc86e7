/*
 * Decides how a gift is paid for and sent on the channel page, and keeps the balance and
 * item-package state that decision needs. sendGameProps checks cached green and white bean counts,
 * the owned package and the Y-coin balance. It then asks for confirmation, shows a recharge prompt
 * or sends the item through BizFacade. The cached state is filled by the annotated event handlers
 * registered in connect, and reset returns it to "unknown". Server responses that ask for
 * confirmation or report failure reopen the same dialogs, and a send concerning the current user
 * triggers a fresh card, package and balance query.
 */
package com.duowan.kiwipad.channelpage.interactarea;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.def.Event_App;
import com.duowan.biz.login.LoginModel.LoginMode;
import com.duowan.biz.pay.PayModel;
import com.duowan.biz.yyprotocol.game.GameEnumConstant.GameItemType;
import com.duowan.biz.yyprotocol.game.GameEnumConstant.GamePayRespCode;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.ui.KiwiAlert;
import com.duowan.sdk.annotation.Property;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.core.ActivityDialogClickListener;
import app.core.AppConfig2;
import app.core.AppEvent;
import app.core.AppUtils2;
import app.core.BizFacade;
import app.core.CardPackageConfirmListener;
import app.core.ChannelActionChecker;
import app.core.ExpenseConfirmListener;
import app.core.ExpenseDialogClickListener;
import app.core.EventBus2;
import app.core.GameProtocol.GameItemRecord;
import app.core.GameProtocol.GameItemSummary;
import app.core.GameProtocol.GamePayResponse;
import app.core.PropCache;
import app.core.PropCache.PropInfo;
import app.core.PropertyAnnotation;
import app.core.RemindDialogClickListener;
import app.core.ToastUtil;
import app.core.ViewBinder;
import app.core.YbPayConfirmListener;

/**
 * 频道礼物消费中心
 * 
 */

public class PropsExpenseCenter {
    /**
     * Held weakly, so every dialog path reads it and quietly does nothing once the Activity has
     * been cleared.
     */
    private WeakReference<Activity> mContext;
    /**
     * -2 means "balance not yet known": while both are -2 or lower, isBeanEnough and isYCoinEnough
     * report that the user can pay. Both are set by onQueryCardPackageResp.
     */
    private long mMyGreenBean = -2, mMyWhiteBean = -2; // 当前绿豆、白豆数量

    /**
     * Owned count per item type, replaced wholesale by onGetUserCardPackage. A V520Speaker entry
     * of -1999, put there by reset, makes isInPackage accept every gift.
     */
    private HashMap<GameItemType, Integer> mPackage = new HashMap<GameItemType, Integer>(8);// 道具包
    private boolean mPayRemind = true;

    /**
     * These static helpers let other classes that hold this center read its Activity and remind
     * flag and reach the private savePayRemind and sendItem.
     */
    public static WeakReference<Activity> getActivityRef(PropsExpenseCenter center) {
        return center.mContext;
    }

    public static boolean isPayRemind(PropsExpenseCenter center) {
        return center.mPayRemind;
    }

    public static void savePayRemind(PropsExpenseCenter center, boolean remind) {
        center.savePayRemind(remind);
    }

    public static void sendItem(PropsExpenseCenter center, GameItemType gift, int num, String anonymousName) {
        center.sendItem(gift, num, anonymousName);
    }

    public PropsExpenseCenter(Activity context) {
        mContext = new WeakReference<Activity>(context);
    }

    /**
     * disConnect must unregister with the same key, the class name.
     */
    public void connect() {
        EventBus2.registerHierarchy(this, getClass().getName());
    }

    public void disConnect() {
        EventBus2.unregisterHierarchy(this, getClass().getName());
    }

    /**
     * Returns to the state before any server response: both balances unknown, only the speaker
     * sentinel in the package, and the remind flag reloaded for the current login value.
     */
    public void reset() {
        mMyGreenBean = -2;
        mMyWhiteBean = -2;
        mPackage.clear();
        // 话筒默认存在
        mPackage.put(GameItemType.V520Speaker, -1999);
        mPayRemind = AppUtils2.isPayRemindEnabled(AppConfig2.loginState.getValue().intValue());
    }

    /**
     * 发送礼物
     * 
     * @param gift
     * @param num
     */
    public void sendGameProps(GameItemType gift, int num, String anonymousName) {
        // Nothing happens when the channel check rejects the current Activity, which may already
        // be null here.
        if (!ChannelActionChecker.canSendProps(mContext.get())) {
            return;
        }

        // Three outcomes: if beans or the package cover the cost, the item is sent, after a
        // confirmation when mPayRemind is set. If not even Y coins cover it, a recharge prompt
        // appears. If only Y coins cover it, the item is sent with no dialog here.
        if (isBeanEnough(gift, num) || isInPackage(gift, num)) {
            if (mPayRemind) {
                showBeanConfirm(gift, num, new ExpenseConfirmListener(this, gift, num, anonymousName));
            } else {
                sendItem(gift, num, anonymousName);
            }
        } else if (!isYCoinEnough(gift, num)) {
            showRechargeDialog();
        } else {
            sendItem(gift, num, anonymousName);
        }
    }

    private void sendItem(GameItemType gift, int num, String anonymousName) {
        // Both UI events fire before the send request, so listeners see them before the result is
        // known.
        Event_Axn.DisplaySendProps.fire(gift);
        Event_Axn.PropsAboutToSend.fire(gift, num);
        BizFacade.callInterface(E_Interface_App.E_sendCardPackageItem, false, gift, num, anonymousName);
    }

    private boolean isBeanEnough(GameItemType gift, int num) {
        if (-2 >= mMyGreenBean && -2 >= mMyWhiteBean) {
            return true;
        }
        // Index 1 is read as the green price and 2 as the white price, and -1 means no price in
        // that currency. Example: green price 2, num 10 and 15 green beans give 20 > 15, and with
        // white price -1 the result is false.
        float green = PropCache.getPriceInfoValue(gift, 1);
        float white = PropCache.getPriceInfoValue(gift, 2);
        if ((num * green <= mMyGreenBean && -1 != green) || (num * white <= mMyWhiteBean && -1 != white)) {
            return true;
        }
        return false;
    }

    private boolean isYCoinEnough(GameItemType gift, int num) {
        // The "unknown" test looks at the bean balances, not the Y-coin balance, so before the
        // first package response this returns true.
        if (-2 >= mMyGreenBean && -2 >= mMyWhiteBean) {
            return true;
        }
        // Example: balance 30.0, unit price 5.0 at index 0 and num 6 give 30.0 <= 30.0, which is
        // enough.
        float yCoin = AppConfig2.volume.getValue().floatValue();
        float ybi = PropCache.getPriceInfoValue(gift, 0);
        if (num * ybi <= yCoin && -1 != ybi) {
            return true;
        }
        return false;
    }

    private boolean isInPackage(GameItemType gift, int num) {
        // Once a received map lacks the speaker sentinel, a gift counts only if its owned count is
        // at least num, and a missing entry means none owned.
        Integer speaker = mPackage.get(GameItemType.V520Speaker);
        if (null != speaker && -1999 == speaker) {
            return true;
        }
        Integer owned = mPackage.get(gift);
        return (null != owned && owned >= num);
    }

    private void savePayRemind(boolean remind) {
        // The login value is the key the preference is stored under; the field and the stored
        // value are updated together.
        final int uid = AppConfig2.loginState.getValue();
        mPayRemind = remind;
        AppUtils2.savePayRemind(uid, mPayRemind);
    }

    // ///////////////////////////////////////////////////////////////////
    // dialogs
    // ///////////////////////////////////////////////////////////////////
    private void showRechargeDialog() {
        // Temporary users get a toast instead of the dialog.
        if (BizFacade.isTemporaryUser()) {
            AppUtils2.showToast(R.string.third_recharge);
        } else {
            final Activity activity = mContext.get();
            if (null != activity) {
                new KiwiAlert.Builder(activity).setTitle(R.string.tips).setMessage(R.string.try_after_recharge)
                        .setNegativeButton(R.string.cancel).setPositiveButton(R.string.recharge)
                        .setOnClickListener(new ActivityDialogClickListener(this)).show();
            }
        }
    }

    private void showBeanConfirm(GameItemType gift, int num, BeanPayCallback callback) {
        // Returns without a dialog, and so without ever calling the callback, when the gift is not
        // in PropCache or the Activity is gone.
        final PropInfo item = PropCache.findItem(gift);
        if (null == item)
            return;
        final Activity activity = mContext.get();
        if (null == activity)
            return;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_props_confirm, null);
        if (null != v) {
            TextView msg = (TextView) v.findViewById(R.id.pay_msg);
            if (null != msg) {
                msg.setText(activity.getString(R.string.pay_with_bean_confirm_msg, num, item.name));
            }
            new KiwiAlert.Builder(activity).setTitle(R.string.pay_with_bean_confirm).setView(v)
                    .setNegativeButton(R.string.cancel).setPositiveButton(R.string.confirm)
                    .setOnClickListener(new RemindDialogClickListener(this, callback, v)).show();
        }
    }

    private void showYCoinConfirm(GameItemType gift, int num, YCoinPayCallback callback) {
        final PropInfo item = PropCache.findItem(gift);
        if (null == item)
            return;
        final Activity activity = mContext.get();
        if (null == activity)
            return;
        final String title = activity.getString(R.string.pay_with_ycoin_confirm);
        // Total is unit Y-coin price times count, for example 5.0 * 3 = 15.0.
        float price = PropCache.getPriceInfoValue(gift, 0) * num;
        String msg = activity.getString(R.string.pay_with_ycoin_confirm_msg, num, item.name, price);
        new KiwiAlert.Builder(activity).setTitle(title).setMessage(msg).setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.confirm).setOnClickListener(new ExpenseDialogClickListener(this, callback))
                .show();
    }

    private void queryUserCardInfo() {
        BizFacade.callInterface(E_Interface_App.E_queryUserCard);
        BizFacade.callInterface(E_Interface_App.E_queryCardPackage);
        ViewBinder.newInstance(PayModel.class).queryBalance();
    }

    // ///////////////////////////////////////////////////////////////////
    // props events
    // ///////////////////////////////////////////////////////////////////
    @PropertyAnnotation(property = Property.LoginMode)
    public void onUserLogin(final LoginMode mode) {
        // Any mode other than a user login forces confirmations on; a user login reloads that
        // user's stored setting.
        if (LoginMode.LM_UserLogin != mode) {
            mPayRemind = true;
        } else {
            mPayRemind = AppUtils2.isPayRemindEnabled(AppConfig2.loginState.getValue().intValue());
        }
    }

    @AppEvent(event = Event_App.QueryCardPackageResp)
    public void onQueryCardPackageResp(final Long whiteBean, final Long greenBean) {
        // The event delivers white before green.
        mMyWhiteBean = whiteBean;
        mMyGreenBean = greenBean;
    }

    @AppEvent(event = Event_App.SendGameItemSuccess)
    public void onSendGameItemSuccess(final GameItemSummary item) {
        // Refreshes only when item.price equals the current login value, the same value
        // savePayRemind uses as its key; the broadcast handler below checks record.bonus the same
        // way.
        if (AppConfig2.loginState.getValue() == item.price) {
            queryUserCardInfo();
        }
    }

    @AppEvent(event = Event_App.SendItemServiceBroadcast)
    public void onSendItemServiceBroadcast(final GameItemRecord record) {
        if (AppConfig2.loginState.getValue() == record.bonus) {
            queryUserCardInfo();
        }
    }

    @AppEvent(event = Event_App.SendGameItemFailed, sticky = true)
    public void onSendGameItemFailed(final GamePayResponse response) {
        // Only NotEnoughMoney leads to the recharge dialog; every other code shows a generic
        // failure toast.
        if (GamePayRespCode.NotEnoughMoney == response.payCode) {
            showRechargeDialog();
        } else {
            ToastUtil.showResource(R.string.send_props_failed);
        }
    }

    @AppEvent(event = Event_App.SendGameItemConfirm, sticky = true)
    public void onSendGameItemConfirm(final GamePayResponse response) {
        CardPackageConfirmListener listener = new CardPackageConfirmListener(this, response);
        // response.status is passed as the item count shown in the dialog.
        showBeanConfirm(response.itemType, response.status, listener);
    }

    @AppEvent(event = Event_App.SendGameItemPayWithYBConfirm, sticky = true)
    public void onSendGameItemPayWithYBConfirm(final GamePayResponse response) {
        YbPayConfirmListener listener = new YbPayConfirmListener(this, response);
        showYCoinConfirm(response.itemType, response.status, listener);
    }

    @AppEvent(event = Event_App.GetUserCardPackage, sticky = true)
    public void onGetUserCardPackage(HashMap<GameItemType, Integer> map) {
        // Clearing first drops types absent from the new map, including the speaker sentinel.
        mPackage.clear();
        mPackage.putAll(map);
    }

    public interface BeanPayCallback {
        public void onConfirm(int num, boolean pay);
    }

    public interface YCoinPayCallback {
        public void onAccept(int num);
    }
}
