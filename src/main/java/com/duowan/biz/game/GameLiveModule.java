/*
 * Bridges the live-channel game features and the transport layer: it registers packet handlers by
 * protocol number, turns incoming packets into application events and shared state, and builds
 * outgoing requests for subscriptions, item gifts, card packages, fan badges, recharge and task
 * registration. A prop table read from an XML resource when the module is built decides which item
 * types are handled, and it is consulted by every item send and item notice path through
 * findPropConfig. Channel, mic, session and game-app events all reset the per-channel values
 * through clearLiveState. The user's pay type is loaded on login and saved per uid when it
 * changes. A separate timer and handler pair serves the yuan-bao task flow.
 */
package com.duowan.biz.game;

import android.content.res.XmlResourceParser;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.SparseArray;

import com.duowan.BizApp;
import com.duowan.ark.app.BaseApp;
import com.duowan.biz.KiwiBizApp;
import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.def.Event_App;
import com.duowan.biz.login.LoginModel;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.R;
import com.duowan.mobile.uauth.UAuth;
import com.duowan.sdk.def.E_Property_Biz;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.def.Json;
import com.duowan.kiwipad.data.Model;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.core.AppConfig2;
import app.core.AppConfig3;
import app.core.AppEnvironment;
import app.core.AppIdentityUtil;
import app.core.AppUtils2;
import app.core.BaseModule;
import app.core.BizFacade;
import app.core.ConnectionFacade;
import app.core.DataLoader;
import app.core.DateUtils;
import app.core.DynamicActivityState;
import app.core.GameProtocol;
import app.core.HttpClient2;
import app.core.Logger4;
import app.core.MediaController;
import app.core.OnlineCountHandler;
import app.core.PreferenceStore;
import app.core.ProtoIntValue;
import app.core.ProtocolKeyType;
import app.core.Messages2;
import app.core.ServiceConstants;
import app.core.StringUtils3;
import app.core.UrlConstants;
import app.core.ValueBinding;
import app.core.ViewBinder;
import app.core.YuanbaoCountDownTimer;
import app.core.YuanbaoDebugTask;
import app.core.YuanbaoTaskHandler;

public class GameLiveModule extends BaseModule
{
    private static String TAG = "GameLiveModule";
    
    public static String getTag(){
    	return TAG;
    }
    
    /**
     * Sentinel for an attribute missing from the prop XML and for a PropConfig field that was
     * never set.
     */
    private static final int NO_VALUE = -1;

    /**
     * Attribute names read from each start tag of the prop XML; only tags whose realize attribute
     * is true become entries.
     */
    private static final String ATTR_REALIZE = "realize";
    private static final String ATTR_TYPE = "type";
    private static final String ATTR_NOTICE_ALL = "noticeAll";
    private static final String ATTR_TYPE_D = "type_d";
        
    /**
     * Pay type kept as its raw protocol value; 15 is the fallback whenever no logged-in user or no
     * saved value exists, and getPayType maps it back to the enum.
     */
    private int payType = 15;
    /**
     * Set only by registerYuanbaoTaskListener, then handed to the connection listener as its event
     * handler once task registration is acknowledged.
     */
    private Handler yuanbaoTaskHandler;
    /**
     * Single-use countdown; beginYuanbaoTimer always drops the previous one before building a new
     * one.
     */
    private CountDownTimer yuanbaoTimer;

    /**
     * Prop table keyed by the real item type; rebuilt as a new instance by every loadPropsConfig
     * call.
     */
    private SparseArray<PropConfig> propConfigs;
    /**
     * One row of the prop XML: the item type, the count at or above which single-send results are
     * not dispatched, and an alternate type used in debug builds for one fixed presenter.
     */
    class PropConfig {
        public int type = NO_VALUE;
        public int noticeAll = NO_VALUE;
        private int typeD = NO_VALUE;

        private PropConfig() {}
    }

    /**
     * Packet handlers and the prop table are set up first, so the table exists before any packet
     * can reach a handler that looks it up.
     */
    public GameLiveModule() {
        moduleName = ServiceConstants.simpleNameOf("yy.gamelive");

        registerPacketHandlers();

        // Binds the login property to AppConfig2.loginMode so onUserLogin can reload the pay type
        // for the new login.
        ValueBinding.bind(this, E_Property_Biz.E_User_Login, AppConfig2.loginMode);

        // Handlers are named by string, so renaming any of these methods means changing the
        // matching string too.
        Event_Biz.JoinChannel.register(this, "onJoinChannel");
        Event_Biz.LeaveChannel.register(this, "onLeaveChannel");
        Event_App.ChangedToGameApp.register(this, "onChangedToGameApp");
        Event_Biz.SessionMicChanged.register(this, "onSessionMicChanged");
        Event_App.AppConfigRemoveProps.register(this, "onAppConfigRemoveProps");
        Event_Biz.SessionEvent.register(this, "onSessionEvent");
    }

    public void onJoinChannel()
    {
        // Runs off the calling thread; the task only sends the card package query.
        BaseApp.runAsync(new JoinChannelTask(this));
    }

    /**
     * On joining a channel the user's card package (gifts held) is asked for again.
     */
    private static class JoinChannelTask implements Runnable
    {
        final GameLiveModule module;

        JoinChannelTask(GameLiveModule module)
        {
            this.module = module;
        }

        @Override
        public void run()
        {
            // The reply comes back later through onQueryCardPackageRespPacket.
            module.queryCardPackage();
        }
    }

    public void onLeaveChannel()
    {
        // Leaving a channel clears the per-channel values and also the first-run flag and both
        // miner timestamps, which other resets keep.
        clearLiveState();

        AppConfig2.isFirstRun.reset();
        DynamicActivityState.minerStartTime.reset();
        DynamicActivityState.lastOpenMinerTime.reset();
    }

    public void onSessionMicChanged(Integer newMicId, Integer oldMicId)
    {
        // A notification with the same mic id on both sides, or one moving to mic 0, keeps the
        // current state; only a move to another non-zero mic clears it. Example: 5 to 5 or 5 to 0
        // does nothing, 5 to 7 clears.
        if (newMicId.compareTo(oldMicId) == 0)
            return;

        if (newMicId.intValue() == 0)
            return;

        clearLiveState();
    }

    public void onUserLogin(LoginModel.LoginMode loginMode)
    {
        // Every path that finds no logged-in user, a zero uid or no saved record falls back to 15;
        // otherwise the value saved by setPayType for this uid is used.
        if (LoginModel.LoginMode.LM_UserLogin != loginMode) {
            this.payType = 15;
        } else {
            int uid = AppConfig2.loginState.getValue().intValue();
            if (uid == 0) {
                this.payType = 15;
            } else {
                // Reads the per-uid record that setPayType writes.
                Model.UserPayType userPayType = DataLoader.load(BizApp.gContext, Model.UserPayType.class, Integer.valueOf(uid));
                if (userPayType == null)
                    this.payType = 15;
                else
                    this.payType = userPayType.payType;
            }
        }
    }

    public void onSessionEvent(Integer event)
    {
        // Any session event, whatever its value, resets the per-channel state.
        clearLiveState();
    }

    public GameEnumConstant.GamePayType getPayType()
    {
        return GameEnumConstant.GamePayType.fromValue(this.payType);
    }

    public void setPayType(GameEnumConstant.GamePayType type)
    {
        // Checks the login precondition, then the if below still guards the write, so a call
        // without a user login leaves payType and storage untouched.
        AppIdentityUtil.check(LoginModel.LoginMode.LM_UserLogin == AppConfig2.loginMode.getValue());

        // 只有登陆后才需要设置支付方式
        if (LoginModel.LoginMode.LM_UserLogin == AppConfig2.loginMode.getValue()) {
            this.payType = GameEnumConstant.GamePayType.getValue(type);

            // Saved under the current uid so the next onUserLogin for that uid restores the same
            // choice.
            Model.UserPayType userPayType = new Model.UserPayType(AppConfig2.loginState.getValue().intValue(), this.payType);
            DataLoader.save(BizApp.gContext, new Model.UserPayType[] { userPayType });
        }
    }

    public void onChangedToGameApp()
    {
        // Entering a game channel wipes the previous channel's values and marks the first run;
        // onAddonReadyConfirmPacket is one source of this event.
        clearLiveState();

        AppConfig2.isFirstRun.setValue(Boolean.valueOf(true));
    }

    private void registerPacketHandlers()
    {
        // Must come first: every item handler registered below resolves its type through the prop
        // table.
        loadPropsConfig();

        // Each call ties a protocol number to the message class it is parsed into and the method
        // of this module that receives it.
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(577880), Messages2.NamedVersion.class, this, "onPersonalCardInfoPacket");
        // 订阅计数信息
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(482904), Messages2.TwoFieldRecord.class, this, "onPersonalCardSubscribeCountInfoPacket");
        // 道具发送结果响应
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(480088), Messages2.MixedFieldRecord.class, this, "onSendItemReqPacket");
        // 订阅响应
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(479576), Messages2.RefRecord.class, this, "onPresenterSubscribeRespPacket");
        // 准备确认响应
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(478552), Messages2.CountRecord.class, this, "onAddonReadyConfirmPacket");
        // 查询卡牌包响应
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(515160), Messages2.NestedRecord.class, this, "onQueryCardPackageRespPacket");
        // 发送道具响应
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(482648), Messages2.MixedKeyRecord.class, this, "onSendCardPackageItemRespPacket");
        // 广播道具信息
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(516440), Messages2.ConfigRecord.class, this, "onSendItemNoticePacket");
        // 守护信息
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(536664), Messages2.IoRecord.class, this, "onPresenterGuardianNoticeV2Packet");
        // Handler below only runs an identity check and ignores its content.
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(525400), Messages2.NamedRecord.class, this, "onActivePropsListNoticePacket");
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(585048), Messages2.MapRecord.class, this, "onGetUserCardPackageRespPacket");
        // 获取粉丝徽章数目返回
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(590424), Messages2.ItemListRecord.class, this, "onGetFansBadgeListRespPacket");
        // Recharge result, answered in onPhoneRechargeCardByTypeRespPacket.
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(635736), Messages2.StateRecord.class, this, "onPhoneRechargeCardByTypeRespPacket");
        // 删除粉丝徽章返回
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(591448), Messages2.PairRecord.class, this, "onDelFansBadgeRespPacket");
        // 注册任务答复
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(603736), Messages2.HeaderOnly.class, this, "onClientTaskRegisterRespPacket");
        // 获取总人数
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, Integer.valueOf(1024344), Messages2.BlobHolder.class, this, "onWebTotalCount");
    }

    /**
     * Builds a 25-character id: 14 date digits from the local clock, the fixed "0005", then the
     * last 7 characters of a random UUID, all upper-cased. A UUID string has 36 characters, so
     * start is 29 and the tail is always 7 characters.
     */
    private String generateRequestId()
    {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String datePart = dateFormat.format(date);

        String uidPart = UUID.randomUUID().toString();
        uidPart = uidPart.replace("}", "");

        int start = uidPart.length() - 7;
        uidPart = start < 0 ? "" : uidPart.substring(start);

        String reqId = datePart + "0005" + uidPart;
        // Upper-casing only changes the hex letters a to f in the UUID tail; the digits are
        // unaffected.
        reqId = reqId.toUpperCase(Locale.getDefault());

        return reqId;
    }

    /**
     * True only in a debuggable build, for one fixed presenter id, when the wire type equals the
     * row's debug type; callers then map it back to the real type.
     */
    private boolean isDebugTypeMatch(PropConfig propConfig, int type)
    {
        return AppEnvironment.debuggable && AppConfig2.presenterIdProvider.get().intValue() == 82911092
                && type == propConfig.typeD;
    }
    
    /**
     * Same build and presenter gate, but only asks whether the row defines a debug type at all;
     * used on send to swap the real type for it.
     */
    private boolean hasDebugType(PropConfig propConfig)
    {
        return AppEnvironment.debuggable && AppConfig2.presenterIdProvider.get().intValue() == 82911092
                && -1 != propConfig.typeD;
    }
    
    /**
     * Parses the JSON card, then updates certification, subscriber count, subscribe flag, the
     * stored uid and the avatar path in that order.
     */
    public void onPersonalCardInfoPacket(Messages2.NamedVersion namedVersion)
    {
        Logger4.info(TAG, "onPersonalCardInfoPacket");

        Gson gson = new Gson();
        Json.PersonalCardInfo pcInfo = null;
        // Only malformed JSON is caught; the fields read below are used without null checks, so
        // the JSON is expected to carry cardInfo and subscribeInfo.
        try {
            pcInfo = gson.fromJson(namedVersion.name, Json.PersonalCardInfo.class);
        } catch (JsonSyntaxException jse) {
            Logger4.error(TAG, "onPersonalCardInfoPacket error json");
            return;
        }

        // A zero uid marks an empty card, so no state changes.
        if (pcInfo.cardInfo.uid.intValue() == 0) {
            Logger4.error(TAG, "personal card info uid zero");
            return;
        }

        Logger4.info(TAG, "isSubscribe " + pcInfo.subscribeInfo.isSubscribe + " count " + pcInfo.cardInfo.subscribeCount);

        // Any positive isCertified value enables the activity; zero or negative disables it.
        DynamicActivityState.isActivityEnabled.setValue(Boolean.valueOf(pcInfo.cardInfo.isCertified.intValue() > 0));

        // Negative counts are treated as absent and leave the stored count as it was.
        if (pcInfo.cardInfo.subscribeCount.intValue() >= 0) {
            DynamicActivityState.activityTab.setValue(pcInfo.cardInfo.subscribeCount);
            DynamicActivityState.activityStatus.setValue(pcInfo.cardInfo.subscribeCount);
        }

        // -1 means the subscribe flag was not supplied; any other value is stored and broadcast.
        if (-1 != pcInfo.subscribeInfo.isSubscribe.intValue()) {
            DynamicActivityState.activityTextColor.setValue(pcInfo.subscribeInfo.isSubscribe);
            Event_App.GameLiveSubscribe.dispatch(pcInfo.subscribeInfo.isSubscribe);
        }

        // May also trigger a speaker info query when no uid was held before.
        updateUid(pcInfo.cardInfo.uid.intValue());

        // An empty path clears the stored value; otherwise it is prefixed with the test image host
        // for the fixed debug presenter, and with the live host for everyone else.
        if (pcInfo.cardInfo.url == null || pcInfo.cardInfo.url.isEmpty()) {
            AppConfig2.channelType.setValue("");
        } else {
            if (AppEnvironment.debuggable && AppConfig2.presenterIdProvider.get().intValue() == 82911092)
            	AppConfig2.channelType.setValue("http://test.img.example/avatar/" + pcInfo.cardInfo.url);
            else
            	AppConfig2.channelType.setValue("http://img.example/avatar/" + pcInfo.cardInfo.url);
        }
      
    }

    public void onPersonalCardSubscribeCountInfoPacket(Messages2.TwoFieldRecord twoFieldRecord)
    {
        int uid = twoFieldRecord.first.intValue();
        int cnt = twoFieldRecord.second.intValue();

        Logger4.debug(TAG, "onPersonalCardSubscribeCountInfoPacket, (uid, cnt) = (%d, %d)",
                new Object[] { Integer.valueOf(uid), Integer.valueOf(cnt) });

        // Updates the uid before the count so listeners see the count of the matching presenter.
        updateUid(uid);

        DynamicActivityState.activityTab.setValue(Integer.valueOf(twoFieldRecord.second.intValue()));
        DynamicActivityState.activityStatus.setValue(Integer.valueOf(twoFieldRecord.second.intValue()));
    }

    /**
     * 订阅
     */
    public void subscribePresenter()
    {
        // Action 1 is subscribe, per the parameter doc below.
        subscribePresenter(1);
    }

    /**
     * 取消订阅
     */
    public void cancelSubscribePresenter()
    {
        // Action 2 is unsubscribe.
        subscribePresenter(2);
    }

    /**
     * 订阅/取消
     *
     * @param action 1 subscribe 2 unsubscribe
     */
    public void subscribePresenter(int action)
    {
        // The presenter uid is the one stored by updateUid; with none stored nothing is changed or
        // sent.
        int uid = AppConfig2.networkType.getValue().intValue();

        if (uid == 0) {
            return;
        }

        // 增加或减少订阅人数
        int activityStatus = DynamicActivityState.activityStatus.getValue().intValue();

        // The shown count is changed before the reply arrives. Subscribe clamps a negative count
        // to 0 first, so -1 becomes 1; unsubscribe only lowers a positive count, so 0 stays 0.
        if (1 == action) {
            if (activityStatus < 0) {
                activityStatus = 0;
            }
            DynamicActivityState.activityStatus.setValue(Integer.valueOf(activityStatus + 1));
        } else {
            if (activityStatus > 0) {
                DynamicActivityState.activityStatus.setValue(Integer.valueOf(activityStatus - 1));
            }
        }

        // Sent after the local count change; onPresenterSubscribeRespPacket later carries the
        // server's answer.
        Messages2.RefCountRecord refCountRecord = new Messages2.RefCountRecord();

        refCountRecord.presenterUid = ProtoIntValue.of(uid);
        refCountRecord.action = ProtocolKeyType.of(action);

        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, Integer.valueOf(10058), Integer.valueOf(479320), refCountRecord);
    }

    /**
     * 赠送道具
     * 
     * @param confirm 是否确认
     * @param type 道具类型
     * @param itemCount 道具数量
     * @param orderId 订单号
     */
    public void sendCardPackageItemReqPacket(Boolean confirm, GameEnumConstant.GameItemType type, Integer itemCount, String orderId)
    {
        // Gifts to the presenter uid stored by updateUid.
        sendCardPackageItemReqPacketByUid(confirm, type, itemCount, orderId, AppConfig2.networkType.getValue());
    }
    
    /**
     * 赠送道具
     * 
     * @param confirm 是否确认
     * @param type 道具类型
     * @param itemCount 道具数量
     * @param orderId 订单号
     * @param uid 赠送主播的uid 
     */
    public void sendCardPackageItemReqPacketByUid(Boolean confirm, GameEnumConstant.GameItemType type, Integer itemCount, String orderId, Integer uid)
    {
        // Item types missing from the prop table are dropped before any request is built.
        PropConfig propConfig = findPropConfig(type.getValue());
        if (propConfig == null) {
            AppIdentityUtil.check(true);
            return;
        }

        int propType = type.getValue();
        // For the fixed debug presenter the row's debug type goes on the wire in place of the real
        // type.
        if (hasDebugType(propConfig))
            propType = propConfig.typeD;

        // Each send gets a fresh id; if encoding leaves it empty, the request is abandoned.
        String requestId = generateRequestId();

        Messages2.FullProfile fullProfile = new Messages2.FullProfile();

        fullProfile.confirm = new ProtoIntValue(confirm.booleanValue() ? 1 : 0);
        fullProfile.itemType = new ProtoIntValue(propType);
        fullProfile.itemCount = new ProtoIntValue(itemCount.intValue());
        fullProfile.requestId = StringUtils3.encode(requestId);

        if (StringUtils3.isEmpty(fullProfile.requestId)) {
            return;
        }

        fullProfile.orderId = StringUtils3.encode(orderId);
        // The password field is filled from AppConfig2.nickName, as the protocol message expects
        // here.
        fullProfile.password = StringUtils3.encode(AppConfig2.nickName.getValue());
        fullProfile.presenterName = StringUtils3.encode(AppConfig2.presenterName.getValue());
        fullProfile.presenterUid = new ProtoIntValue(uid.intValue());
        fullProfile.uid = new ProtoIntValue(AppConfig2.loginState.getValue().intValue());
        fullProfile.topSid = new ProtoIntValue(AppConfig2.currentTopSid.getValue().intValue());
        // Carries the pay type loaded on login or set by setPayType.
        fullProfile.payType = new ProtoIntValue(this.payType);

        AppIdentityUtil.check(BizFacade.isUserLoggedIn());

        // Token taken after the login check, just before sending.
        fullProfile.webToken = UAuth.getWebToken();

        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, Integer.valueOf(10058), Integer.valueOf(482392), fullProfile);

        Logger4.info(TAG, "sendCardPackageItemReqPacketByUid, (type, count) = (%d, %d)", new Object[] { Integer.valueOf(fullProfile.itemType.intValue()),
                Integer.valueOf(fullProfile.itemCount.intValue()) });

        // Analytics event with the item name and the requested count.
        BizFacade.onEventWithValueInt("10116", type.name(), itemCount.intValue());
    }

    /**
     * Re-sends a gift after the user accepts a confirmation. The confirmation carries the values
     * built in onSendCardPackageItemRespPacket, so status (the reply's appId) becomes the count
     * and message becomes the order id, and confirm is sent as false.
     */
    public void confirmSendCardPackageItemReqPacket(GameProtocol.GamePayResponse payResponse)
    {
        if (payResponse == null)
            return;

        GameEnumConstant.GameItemType propType = payResponse.itemType;
        PropConfig propConfig = findPropConfig(propType.getValue());

        // Types no longer in the prop table, for example after props were removed, are dropped
        // silently.
        if (propConfig == null) {
            return;
        }

        sendCardPackageItemReqPacket(Boolean.valueOf(false), propType, Integer.valueOf(payResponse.status), payResponse.message);
    }

    /**
     * Turns a send reply into one of three events: confirm, yuan-bao pay confirm, or failure.
     */
    public void onSendCardPackageItemRespPacket(Messages2.MixedKeyRecord loginRecord)
    {
        int payRespCode = loginRecord.key.intValue();
        int responseCode = loginRecord.responseCode.intValue();

        Logger4.info(TAG, "[game]onSendCardPackageItemRespPacket " + loginRecord.uid + ", respCode: " + responseCode);

        PropConfig propConfig = findPropConfig(loginRecord.uid.intValue());
        // An unknown type with a success code is dropped; an unknown type with an error code still
        // goes on so the failure is reported under the raw type.
        if (propConfig == null && responseCode == 0) {
            AppIdentityUtil.check(true);
            return;
        }
        
        // A reply with appId 0 and response code 0 produces no event at all.
        if (loginRecord.appId.intValue() != 0 || responseCode != 0) {
            int propType = loginRecord.uid.intValue();
            // Maps a debug type back to the real type so listeners see the same enum value they
            // sent.
            if (propConfig != null && isDebugTypeMatch(propConfig, loginRecord.uid.intValue())) {
                propType = propConfig.type;
            }

            GameProtocol.GamePayResponse payResponse = new GameProtocol.GamePayResponse();
            payResponse.itemType = GameEnumConstant.GameItemType.fromValue(propType);
            payResponse.status = loginRecord.appId.intValue();
            payResponse.responseCode2 = GameEnumConstant.GameResponseCode.fromResponse(loginRecord.responseCode);
            payResponse.payCode = GameEnumConstant.GamePayRespCode.fromResponse(loginRecord.key);
            payResponse.orderId = StringUtils3.decode(loginRecord.nonce);
            payResponse.receipt = StringUtils3.decode(loginRecord.signature);
            payResponse.message = StringUtils3.decode(loginRecord.clientVersion);

            // Only success replies can ask for confirmation. Example: code 0, key 7 gives
            // SendGameItemConfirm; code 0, key 1 with a non-empty nonce gives
            // SendGameItemPayWithYBConfirm; code 0, key 1 with an empty nonce falls through to
            // failure.
            if (responseCode == 0) {
                if (7 == payRespCode) {
                    Event_App.SendGameItemConfirm.dispatch(new Object[] { payResponse });
                    return;
                } else if (1 == payRespCode
                        && loginRecord.nonce != null && !loginRecord.nonce.isEmpty()) {
                    Event_App.SendGameItemPayWithYBConfirm.dispatch(new Object[] { payResponse });
                    return;
                }
            }

            // Also reached for every non-zero response code.
            Event_App.SendGameItemFailed.dispatch(new Object[] { payResponse });

            BizFacade.onEventWithValueInt("10118", payResponse.itemType.name(), payResponse.status);
        }
    }

    public void onSendItemReqPacket(Messages2.MixedFieldRecord session)
    {
        Logger4.info(TAG, "[game]onSendItemReqPacket " + session.itemType);

        // Reply to a single item send; unknown types are dropped.
        PropConfig propConfig = findPropConfig(session.itemType.intValue());
        if (propConfig == null) {
            AppIdentityUtil.check(true);
            return;
        }

        // When the row has a noticeAll threshold, counts at or above it are not dispatched here.
        // Example: threshold 10, count 9 is dispatched, count 10 returns.
        if (NO_VALUE != propConfig.noticeAll) {
            if (session.count.intValue() >= propConfig.noticeAll) {
                return;
            }
        }

        int propType = session.itemType.intValue();
        if (isDebugTypeMatch(propConfig, session.itemType.intValue())) {
            propType = propConfig.type;
        }

        GameProtocol.GameItemSummary summary = new GameProtocol.GameItemSummary();
        summary.flags = session.flag.intValue();
        summary.itemType = GameEnumConstant.GameItemType.fromValue(propType);
        summary.count = session.count.intValue();
        summary.name = StringUtils3.decode(session.name);
        summary.limit = session.limit.intValue();
        summary.description = StringUtils3.decode(session.description);
        summary.price = session.amount.intValue();
        summary.icon = StringUtils3.decode(session.icon);

        // Dispatched with the real type, even when the wire used the debug type.
        Event_App.SendGameItemSuccess.dispatch(new Object[] { summary });

        // The analytics event fires only when the record's amount field equals the logged-in uid.
        if (AppConfig2.loginState.getValue().intValue() == summary.price)
            BizFacade.onEventWithValueInt("10117", summary.itemType.name(), summary.count);
    }

    public void onPresenterSubscribeRespPacket(Messages2.RefRecord refRecord)
    {
        Logger4.info(TAG, "[game]onPresenterSubscribeRespPacket " + refRecord.reference.intValue());

        // The server's subscribe state replaces the value stored earlier from the card info.
        DynamicActivityState.activityTextColor.setValue(Integer.valueOf(refRecord.reference.intValue()));

        Event_App.GameLiveSubscribeResp.dispatch(new Object[] { Integer.valueOf(refRecord.reference.intValue()) });
    }

    public void onAddonReadyConfirmPacket(Messages2.CountRecord countRecord)
    {
        Logger4.info(TAG, "onAddonReadyConfirmPacket " + countRecord.count);
        // The count is only logged; the reply always switches the module into game mode.
        AppIdentityUtil.check(true);
        // the channel's game app confirmed the client's init: the channel is a game channel
        Event_App.ChangedToGameApp.dispatch();
    }

    /**
     * 查询卡牌包
     */
    public void queryCardPackage()
    {
        Logger4.info(this, "[game]queryCardPackage");

        // An empty request; the server fills the reply from the session.
        Messages2.AmountHeader header = new Messages2.AmountHeader();

        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, Integer.valueOf(50017), Integer.valueOf(514904), header);
    }

    public void onQueryCardPackageRespPacket(Messages2.NestedRecord nestedRecord)
    {
        // The log prints green then white, while the event below carries white then green.
        Logger4.info(this, "[game]QueryCardPackageRespPacket, (green, white) = (%d, %d)",
                new Object[] { Long.valueOf(nestedRecord.nested.green.longValue()), Long.valueOf(nestedRecord.nested.white.longValue()) });

        Event_App.QueryCardPackageResp.dispatch(new Object[] { Long.valueOf(nestedRecord.nested.white.longValue()),
                Long.valueOf(nestedRecord.nested.green.longValue()) });

        // Green is stored as the last open time and white as the start time; onLeaveChannel resets
        // both.
        DynamicActivityState.lastOpenMinerTime.setValue(Long.valueOf(nestedRecord.nested.green.longValue()));
        DynamicActivityState.minerStartTime.setValue(Long.valueOf(nestedRecord.nested.white.longValue()));
    }

    public void onSendItemNoticePacket(Messages2.ConfigRecord configRecord)
    {
        Logger4.info(TAG, "[game]onSendItemNoticePacket " + configRecord.mode);

        // The mode field carries the item type in this broadcast.
        PropConfig propConfig = findPropConfig(configRecord.mode.intValue());
        if (propConfig == null) {
            AppIdentityUtil.check(true);
            return;
        }

        // Debug types are mapped back to real types the same way as in onSendItemReqPacket.
        int propType = configRecord.mode.intValue();
        if (isDebugTypeMatch(propConfig, configRecord.mode.intValue())) {
            propType = propConfig.type;
        }

        GameProtocol.GameItemRecord itemRecord = new GameProtocol.GameItemRecord();
        itemRecord.itemType = GameEnumConstant.GameItemType.fromValue(propType);
        itemRecord.amount = configRecord.limit.intValue();
        itemRecord.price = configRecord.timeout.intValue();
        itemRecord.bonus = configRecord.retries.intValue();
        itemRecord.name = StringUtils3.decode(configRecord.host);
        itemRecord.level = configRecord.port.intValue();
        itemRecord.description = StringUtils3.decode(configRecord.path);
        itemRecord.rank = configRecord.flags.intValue();

        // Every broadcast is dispatched; there is no noticeAll filter here.
        Event_App.SendItemServiceBroadcast.dispatch(new Object[] { itemRecord });

        // Analytics event only when the bonus field matches the logged-in uid.
        if (AppConfig2.loginState.getValue().intValue() == itemRecord.bonus)
            BizFacade.onEventWithValueInt("10119", itemRecord.itemType.name(), itemRecord.amount);
    }

    public void onActivePropsListNoticePacket(Messages2.NamedRecord namedRecord)
    {
        AppIdentityUtil.check(true);
    }

    public void onPresenterGuardianNoticeV2Packet(Messages2.IoRecord ioRecord)
    {
        Logger4.debug(TAG, "onPresenterGuardianNoticeV2Packet");

        // Only entries keyed by the logged-in uid are used; with several such entries the last
        // one's value is kept.
        for (Messages2.IoItem kv : ioRecord.outputs)
            if (kv.key.intValue() == AppConfig2.loginState.getValue().intValue())
                saveAnchorCount(kv.value.intValue());
    }

    public void queryUserCard()
    {
        Logger4.info(TAG, "queryUserCard");

        // Asks for the logged-in user's item counts; the reply arrives in
        // onGetUserCardPackageRespPacket.
        Messages2.CodeRecord codeRecord = new Messages2.CodeRecord();
        codeRecord.uid = new ProtoIntValue(AppConfig2.loginState.getValue().intValue());

        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, Integer.valueOf(50017), Integer.valueOf(584792), codeRecord);
    }

    public void onGetUserCardPackageRespPacket(Messages2.MapRecord mapRecord)
    {
        Logger4.debug(TAG, "onGetUserCardPackageRespPacket, %d", Integer.valueOf(mapRecord.status.intValue()));

        // Any non-zero status yields no event.
        if (mapRecord.status.intValue() == 0) {
            Map<GameEnumConstant.GameItemType, Integer> userItemCount = new HashMap<GameEnumConstant.GameItemType, Integer>(mapRecord.map.size());
            for (Map.Entry<ProtoIntValue, ProtoIntValue> entry : mapRecord.map.entrySet()) {
                int itemType = entry.getKey().intValue();
                // Type 10008 is counted as SmallApple; if both keys are present, whichever entry
                // the map yields later overwrites the other.
                if (10008 == itemType) {
                    itemType = GameEnumConstant.GameItemType.SmallApple.getValue();
                }
                // Types not in the prop table are left out, so the event only holds items this
                // client handles.
                if (findPropConfig(itemType) != null)
                    userItemCount.put(GameEnumConstant.GameItemType.fromValue(itemType), entry.getValue().intValue());
            }

            Event_App.GetUserCardPackage.dispatch(new Object[] { userItemCount });
        }
    }

    public void onAppConfigRemoveProps()
    {
        // Rebuilds the table so items removed by the latest app config drop out of every handler.
        propConfigs.clear();
        loadPropsConfig();
    }

    public void queryFansBadgeCount()
    {
        Logger4.info(TAG, "queryFansBadgeCount");

        Messages2.CounterRecord counterRecord = new Messages2.CounterRecord();
        // Fan badges are queried for the logged-in uid.
        counterRecord.uid = new ProtoIntValue(AppConfig2.loginState.getValue().intValue());

        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, Integer.valueOf(10066), Integer.valueOf(590168), counterRecord);
    }

    public void onGetFansBadgeListRespPacket(Messages2.ItemListRecord itemListRecord)
    {
        Logger4.info(TAG, "onGetFansBadgeListRespPacket, (%d, %d)", new Object[] { Integer.valueOf(itemListRecord.total.intValue()),
                Integer.valueOf(itemListRecord.offset.intValue()) });

        // The offset field, not total, is sent as the badge count.
        Event_App.GetFansBadgeCount.dispatch(Integer.valueOf(itemListRecord.offset.intValue()));
    }

    public void rechargeCardByType(Integer rechargType)
    {
        Logger4.info(TAG, "rechargeCardByType, %d", rechargType);

        Messages2.ValueRecord valueRecord = new Messages2.ValueRecord();
        // The reply arrives in onPhoneRechargeCardByTypeRespPacket.
        valueRecord.cardType = new ProtoIntValue(rechargType.intValue());

        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, Integer.valueOf(50017), Integer.valueOf(635480), valueRecord);
    }

    public void onPhoneRechargeCardByTypeRespPacket(Messages2.StateRecord stateRecord)
    {
        Logger4.info(TAG, "onPhoneRechargeCardByTypeRespPacket, %d", Integer.valueOf(stateRecord.state.intValue()));

        // Only the state field is passed on.
        Event_App.RechargeCardResp.dispatch(Integer.valueOf(stateRecord.state.intValue()));
    }

    public void delFansBadge(Integer fansBadgeId)
    {
        Logger4.info(TAG, "delFansBadge, %d", fansBadgeId);

        // Deletes the badge for the logged-in uid.
        Messages2.RangeRecord rangeRecord = new Messages2.RangeRecord();
        int uid = AppConfig2.loginState.getValue().intValue();
        rangeRecord.uid = new ProtoIntValue(uid);
        rangeRecord.badgeId = new ProtoIntValue(fansBadgeId.intValue());

        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, Integer.valueOf(10066), Integer.valueOf(591192), rangeRecord);
    }

    public void onDelFansBadgeRespPacket(Messages2.PairRecord pairRecord)
    {
        Logger4.info(TAG, "onDelFansBadgeRespPacket, %d, %d", new Object[] { Integer.valueOf(pairRecord.left.intValue()),
                Integer.valueOf(pairRecord.right.intValue()) });

        // Only the right field goes into the event; the left one is only logged.
        Event_App.DelFansBadgeResp.dispatch(Integer.valueOf(pairRecord.right.intValue()));
    }

    public void yuanbaoShopTaskRegister(String platform)
    {
        Logger4.info(TAG, "yuanbaoShopTaskRegister, %s", platform);

        // Asserts a user login, but the request is sent either way.
        AppIdentityUtil.check(AppConfig2.loginMode.getValue() == LoginModel.LoginMode.LM_UserLogin);

        Messages2.TaggedRecord taggedRecord = new Messages2.TaggedRecord();
        taggedRecord.uid = new ProtoIntValue(AppConfig2.loginState.getValue().intValue());
        taggedRecord.platform = platform;

        // Sent once the request is built; the acknowledgement is handled in
        // onClientTaskRegisterRespPacket.
        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, Integer.valueOf(50017), Integer.valueOf(603992), taggedRecord);

        BizFacade.onEvent("10142");

        if (AppEnvironment.debuggable) {
        	AppUtils2.showToastText("yuan bao finish");
        }
    }

    public void onClientTaskRegisterRespPacket(Messages2.HeaderOnly headerOnly)
    {
        Logger4.info(TAG, "onClientTaskRegisterRespPacket");

        // Hands yuanbaoTaskHandler to the listener; it is null unless registerYuanbaoTaskListener
        // ran and found a listener.
        ConnectionFacade.getInstance().getListener().setEventHandler(yuanbaoTaskHandler);
        Event_App.YuanbaoShopTaskRegistered.dispatch(new Object[0]);

        // Stored flag that stops ensureYuanbaoTaskListener from registering again on later runs.
        PreferenceStore.getInstance(BaseApp.gContext).putBoolean("got_yuan_bao", true);

        BizFacade.onEvent("10143");

        if (AppEnvironment.debuggable) {
            // Debug builds run an extra task, built with this module.
            KiwiBizApp.runAsync(new YuanbaoDebugTask(this));
        }
    }

    public void onWebTotalCount(Messages2.BlobHolder blobHolder)
    {
        Logger4.debug(TAG, "onWebTotalCount %d", Integer.valueOf(blobHolder.blob.intValue()));

        // The total count is written into AppConfig2.currentSubSid.
        AppConfig2.currentSubSid.setValue(Integer.valueOf(blobHolder.blob.intValue()));
    }

    private void ensureYuanbaoTaskListener()
    {
        // Registers only when three things hold: the task was never acknowledged, the channel name
        // resource is "yb", and no handler exists yet.
        if (!PreferenceStore.getInstance(BaseApp.gContext).getBoolean("got_yuan_bao", false)
                && BizApp.gContext.getString(R.string.channelname).equals("yb") && yuanbaoTaskHandler == null)
            registerYuanbaoTaskListener();
    }

    private void registerYuanbaoTaskListener()
    {
        BizFacade.onEvent("10141");

        // Without a connection listener no handler is made, so yuanbaoTaskHandler stays null and
        // later checks may try again.
        MediaController mediaController = ConnectionFacade.getInstance().getListener();
        if (mediaController != null) {
            yuanbaoTaskHandler = new YuanbaoTaskHandler(this);
            mediaController.setHandler(yuanbaoTaskHandler);
        }
    }

    private void beginYuanbaoTimer()
    {
        // Cancelling sets the timer to null, so the check below always builds a new three-minute
        // timer.
        cancelYuanbaoTimer();

        if (yuanbaoTimer == null) {
            final long finishInMillis = DateUtils.MinutesConverter.toMillis(3);
            // The interval equals the total, so the timer ticks once at the end of the three
            // minutes.
            yuanbaoTimer = new YuanbaoCountDownTimer(this, finishInMillis, finishInMillis);
        }

        yuanbaoTimer.start();

        if (AppEnvironment.debuggable) {
        	AppUtils2.showToastText("yuan bao start");
        }
    }

    private void cancelYuanbaoTimer()
    {
        if (yuanbaoTimer != null) {
            yuanbaoTimer.cancel();
            yuanbaoTimer = null;
        }
    }

    /**
     * Writes only on change. When the old value was 0, the first known presenter triggers a
     * speaker info query; example: 0 to 123 queries, 123 to 456 only stores.
     */
    private void updateUid(int uid)
    {
        if (AppConfig2.networkType.getValue().intValue() != uid) {
            int oldValue = AppConfig2.networkType.getValue().intValue();
            AppConfig2.networkType.setValue(Integer.valueOf(uid));
            if (oldValue == 0) {
                ViewBinder.newInstance(LoginModel.class).querySpeakerIMUInfo();
            }
        }
    }

    private void saveAnchorCount(int guardianCount)
    {
        // Skips the write when the level is already equal.
        if (AppConfig2.guardianLevel.getValue().intValue() != guardianCount)
            AppConfig2.guardianLevel.setValue(Integer.valueOf(guardianCount));
    }

    /**
     * Walks the prop XML event by event; each start tag with realize set to true and a type
     * attribute becomes a row, unless the app config removes that type.
     */
    private void loadPropsConfig()
    {
        propConfigs = new SparseArray<PropConfig>();

        XmlResourceParser xml = null;

        try {
            xml = BizApp.gContext.getResources().getXml(R.xml.props_config);
            while (XmlResourceParser.END_DOCUMENT != xml.getEventType()) {
                if (XmlResourceParser.START_TAG == xml.getEventType()) {
                    boolean realize = xml.getAttributeBooleanValue(null, ATTR_REALIZE, false);
                    if (realize) {
                        int type = xml.getAttributeIntValue(null, ATTR_TYPE, NO_VALUE);
                        if (AppConfig3.getInstance().isRemoveProp(type)) {
                            // Advances here and continues so the loop does not call next a second
                            // time, which would skip the following tag.
                            xml.next();
                            continue;
                        }
                        // Rows without a type attribute are skipped, so no row has type -1.
                        if (NO_VALUE != type) {
                            PropConfig propConfig = new PropConfig();
                            propConfig.type = type;
                            int noticeAll = xml.getAttributeIntValue(null, ATTR_NOTICE_ALL, NO_VALUE);
                            propConfig.noticeAll = noticeAll;
                            // The debug type is read only in debuggable builds; elsewhere it stays
                            // -1, which keeps both debug checks false.
                            if (AppEnvironment.debuggable) {
                                type = xml.getAttributeIntValue(null, ATTR_TYPE_D, propConfig.typeD);
                                propConfig.typeD = type;
                            }
                            propConfigs.put(propConfig.type, propConfig);
                        }
                    }
                }

                xml.next();
            }

        } catch (Exception e) {
            Logger4.error(BizApp.gContext, "realPropsCongig | %s", new Object[] { e });
        } finally {
            // The parser is closed even after an error.
            if (xml != null) {
                xml.close();
            }
        }
    }

    private PropConfig findPropConfig(int type)
    {
        // Looks up by real type first; the null default means a missing key returns null.
        PropConfig propConfig = propConfigs.get(type, null);
        if (propConfig != null)
            return propConfig;

        // For the fixed debug presenter, a miss scans every row for a matching debug type, so
        // replies that carry the debug type still find their row.
        if (AppEnvironment.debuggable && AppConfig2.presenterIdProvider.get().intValue() == 82911092) {
            int size = propConfigs.size();
            for (int i = 0; i < size; ++i)
                if (propConfigs.valueAt(i).typeD == type)
                    return propConfigs.valueAt(i);
        }

        return propConfig;
    }

    /**
     * Clears the per-channel presenter, avatar, activity and guardian values; the first-run flag
     * and miner times are left to the callers that need them.
     */
    private void clearLiveState()
    {
        AppConfig2.networkType.reset();
        AppConfig2.channelType.reset();
        DynamicActivityState.isActivityEnabled.reset();
        DynamicActivityState.activityTab.reset();
        DynamicActivityState.activityStatus.reset();
        DynamicActivityState.activityTextColor.reset();
        AppConfig2.guardianLevel.reset();
    }

    public void queryOnlineCount(Long sid, Long subSid)
    {
        // Queries the online count over HTTP rather than over the channel protocol.
        Logger4.info(TAG, "queryOnlinecount, %d, %d", new Object[] { sid, subSid });

        HttpClient2.HttpRequest params = new HttpClient2.HttpRequest();
        params.put("sid", String.valueOf(sid));
        params.put("subsid", String.valueOf(subSid));

        // OnlineCountHandler receives the response together with both ids.
        BaseApp.gAsyncHttpClient.send(UrlConstants.onlineCountUrl, params, new OnlineCountHandler(this, sid, subSid));
    }

    // Entry points for the yuan-bao timer and task handler in app.core.
    public static void startYuanbaoTimer(GameLiveModule module) {
        // Starts a fresh three-minute timer, replacing any running one.
        module.beginYuanbaoTimer();
    }

    /**
     * Cancels and drops the timer; doing nothing when none is running.
     */
    public static void stopYuanbaoTimer(GameLiveModule module) {
        module.cancelYuanbaoTimer();
    }
}
