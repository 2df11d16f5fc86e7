/*
 * Defines app-level events as enum constants, each owning a CallbackList built from the payload
 * types passed to its constructor. Listeners attach by host object and method name through
 * register or registerListener. These wrap the listener in a MethodSlot typed with the same
 * parameter types, and dispatch passes arguments on to that list. Add, remove and dispatch are
 * synchronized on the constant itself, so different events never block each other. Enum
 * initialization also creates one AnnotationBinder, which adds itself to EventBus2 so AppEvent
 * annotations can be resolved to an event key.
 */
package com.duowan.biz.def;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;

import app.core.EventBus2;
import app.core.CallbackHost;
import app.core.CallbackList;
import app.core.MethodSlot;
import app.core.AppEvent;
import app.core.GamblingData;
import app.core.GameProtocol;

public enum Event_App implements CallbackHost {
    /**
     * Constructor arguments become the event's parameter types, which also type every MethodSlot
     * registered for it; empty parentheses mean the event has no payload.
     */
    OpenWeb(String.class),

    ChangedToGameApp(),

    GameLiveSubscribeResp(Integer.class),

    GameLiveSubscribe(Integer.class),

    QueryCardPackageResp(Long.class,Long.class),

    SendGameItemSuccess(GameProtocol.GameItemSummary.class),

    SendGameItemFailed(GameProtocol.GamePayResponse.class),

    SendGameItemConfirm(GameProtocol.GamePayResponse.class),

    SendGameItemPayWithYBConfirm(GameProtocol.GamePayResponse.class),

    SendItemServiceBroadcast(GameProtocol.GameItemRecord.class),

    LotteryCountdown(String.class, Long.class),

    LotteryWaitTime(Long.class),

    GotPresentResult(GameProtocol.GameItemDetail.class, String.class),

    /**
     * Raw HashMap and List payload types carry no element type, so listeners receive untyped
     * collections.
     */
    GetUserCardPackage(HashMap.class),

    GetFansBadgeCount(Integer.class),

    RechargeCardResp(Integer.class),

    DelFansBadgeResp(Integer.class),

    YuanbaoShopTaskRegistered(),

    AwardEnd(Integer.class),

    NoPresent(),

    UpdateNotifyClicked(),

    MultiRateArrived(Integer.class),

    MultiRateDefinitionChanged(Integer.class,Boolean.class),

    FrameDecodeTooSlow(Integer.class,Integer.class,Integer.class),

    FrameNetLoss(Integer.class,Integer.class), // 跳帧事件

    FramePlayCountTooLittle(Integer.class,Integer.class), // 卡顿事件

    IFrameLoss(), // 丢I帧事件

    RenderShowFrameLoss(), // 渲染器丢帧事件

    AppConfigRemoveProps(),

    BetFailed(GameEnumConstant.GameResponseCode.class),

    BetSuccess(Long.class, GameEnumConstant.BetType.class),

    BetPondNotEnough(GameEnumConstant.BetType.class, Long.class, Float.class, Long.class, Float.class),

    GamblingStart(List.class),

    GamblingEnd(Integer.class, Integer.class, GameEnumConstant.GameResult.class),

    GamblingAllEnd(),

    GamblingPause(),

    GamblingResume(),

    GamblingInfoChanged(GamblingData.GamblingBetInfo.class),

    GamblingSettlement(GamblingData.GamblingSettlementInfo.class),

    GamblingQueryMyBetResponse(GamblingData.GamblingBetInfo.class),

    GamblingEndLeaveChannel(),

    GamblingSettlementPush(GamblingData.GamblingSettlementInfo.class),

    QueryTicketRefuse(),

    GotTicketResult(Integer.class),

    GotTicketEnd(),

    GetTicketStart(),

    TicketCountDown(String.class,Long.class),

    QueryTicketStart(),

    QueryUserBean(),

    SetDeleteVisible(Boolean.class),

    RefreshCount(Integer.class,Integer.class),

    OnDeleteModeChanged(Boolean.class),

    UpdateDeleteMode(Boolean.class),

    OnSelectAll(Boolean.class),

    DeleteHistory(),

    RefreshMyRecord(),

    End();



    /********************************************************* internal implementation********************************************************/

    static class AnnotationBinder implements EventBus2.AnnotationProcessor {
        /**
         * Constructing the binder registers it with EventBus2 as a side effect; the static field
         * below does this once, when the enum class initializes.
         */
        public AnnotationBinder() {
            EventBus2.addAnnotationProcessor(this);
        }

        @Override
        public boolean matches(Annotation annotation) {
            return annotation instanceof AppEvent;
        }

        @Override
        public CallbackHost createKey(Annotation annotation) {
            return ((AppEvent) annotation).event();
        }

        @Override
        public boolean isSticky(Annotation annotation) {
            // An annotation that asks for UI-thread delivery is also reported as sticky, even when
            // its sticky value is false.
            return ((AppEvent) annotation).sticky() || ((AppEvent) annotation).uiThread();
        }
    }

    /**
     * Java initializes enum constants before other static fields, so this runs after every
     * constant exists, on first use of Event_App.
     */
    private static AnnotationBinder binder = new AnnotationBinder();


    private CallbackList dispatcher = null;

    private Event_App(Class<?>... _pts) {
        // Each constant gets its own CallbackList, fixed at class initialization.
        dispatcher = new CallbackList(_pts);
    }

    /**
     * 事件注册
     */
    public void register(Object _host, String _route) {
        // Shorthand for a non-sticky registration.
        registerListener(_host, _route, false);
    }

    /**
     * 事件注册
     */
    public void registerListener(Object _host, String _route,
                                 boolean _sticky) {
        // The route names the host's method; the slot is typed with this event's parameter types.
        addCallback(new MethodSlot(_host, _sticky, _route, getParameterTypes()));
    }

    /**
     * 取消事件注册
     */
    public void unregister(Object _host, String _route) {
        // Removal passes a fresh slot with sticky set to false, built from the same host, route
        // and types.
        removeCallback(new MethodSlot(_host, false, _route, getParameterTypes()));
    }

    /**
     * 事件通知
     */
    public synchronized void dispatch(Object... _params) {
        // Synchronized on this constant, so a dispatch never overlaps an add or remove for the
        // same event.
        dispatcher.dispatch(_params);
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return dispatcher.getParameterTypes();
    }

    @Override
    public synchronized void addCallback(MethodSlot _toAdd) {
        dispatcher.addCallback(_toAdd);
    }

    @Override
    public synchronized void removeCallback(MethodSlot _toRemove) {
        dispatcher.removeCallback(_toRemove);
    }

}
