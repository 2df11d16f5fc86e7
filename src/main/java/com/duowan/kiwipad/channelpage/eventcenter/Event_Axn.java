/*
 * Each enum constant is a separate event channel with a fixed list of argument types, and building
 * the constant wraps those types in its own CallbackList. Subscribers are added by target object
 * and method name, wrapped as a MethodSlot that carries the constant's types. fire passes its
 * arguments to that list for dispatch. The nested annotation handler is created once during class
 * initialization and registers with EventBus2, so an EventSubscribe2 annotation resolves to a
 * constant and a sticky flag. fire, addCallback and removeCallback synchronize on the constant, so
 * dispatch and subscriber changes on one channel never overlap.
 */
package com.duowan.kiwipad.channelpage.eventcenter;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.data.Model;

import java.lang.annotation.Annotation;

import app.core.CallbackHost;
import app.core.MethodSlot;
import app.core.CallbackList;
import app.core.EventBus2;
import app.core.EventSubscribe2;

public enum Event_Axn implements CallbackHost {

    /** ====== Channel相关 ====== */
    // Channel主页面准备销毁
    ChannelPageAboutToDestroy,
    // Channel主页面销毁
    ChannelPageFinish(Boolean.class),
    // 退出Channel主页面
    ExitChannelPage,
    // 全屏
    FullScreen(Boolean.class, Boolean.class),



    /** ====== 加入Channel相关 ====== */
    JoinChannel(String.class),
    /**
     * The listed types are what getParameterTypes reports and what every MethodSlot on this
     * channel is built with, so a subscriber method must take two Boolean values in this order.
     */
    JoinChannelIfAble(Boolean.class, Boolean.class),
    /**
     * Callers of fire supply five values matching these types in order: two Long, an Integer, a
     * String, then an Integer.
     */
    ChangeChannel(Long.class, Long.class, Integer.class, String.class,Integer.class),


    /** ============ 弹幕 ============ */
    DisplaySendProps(GameEnumConstant.GameItemType.class),
    PropsAboutToSend(GameEnumConstant.GameItemType.class, Integer.class),
    SendProps(GameEnumConstant.GameItemType.class, Integer.class),
    // 视频区域
    VideoPlayStateChanged(Enum.class, Enum.class),
    // 弹幕开关
    BarrageSwitch(Boolean.class),

    RequireMarqueeInSurface(Bitmap.class),

    /** ============ 状态栏 ============ */
    // 请求状态栏是否可见
    RequestStatusBarVisible(Boolean.class),

    /** ============ 设置面板 ============ */
    // 请求设置面板是否可见
    RequestSettingDialogVisible(Boolean.class),

    /** ============ 横竖屏弹幕相关 ============ */
    // 通知弹幕输入框是否可见
    RequestChatInputLandscapeVisible(Boolean.class),

    /** ============ 硬解相关 ============ */
    RequestHardDecode(Boolean.class),
    //通知前台，当前手机不支持硬解码
    HardDecodeNotSupport,
    // 选择消息中心tab
    MessageTabSelected(Integer.class),
    // 开始下注
    OpenGamblingPage,
    // 用户抽中奖券
    UserGotTicket,
    // 用户抽中奖券动画
    PlayUserGotTicketAnimation(Integer.class, Integer.class, Integer.class),
    // 签到动画
    PlaySignAnimation(Integer.class, Integer.class, Integer.class),

    // 直播列表子项被点
    LiveListItemClicked,

    // 显示视频流信息
    VideoFrameInfoVisible(Boolean.class),



    // 消息详情
    MessageDetail(Boolean.class, Model.MessageDetail.class),

    MessageDetailZoomOut(Boolean.class,java.lang.String.class),

    // 评论
    MessageComment(Boolean.class),

    // gameId
    GameId(java.lang.String.class),

    RequestSubscribe(Boolean.class),

    // 竞猜结算页面消失
    GamblingSettlementDialogDismiss,

    SlidBrightness(Integer.class),

    VideoShow(FrameLayout.class, java.lang.String.class),

    VideoShowFail(Boolean.class),

    VideoShowLogOut,

    VideoShowLogIn(Boolean.class),

    //请求显示升级对话框
    RequestShowUpgradeDialog,

    //升级对话框消失
    UpgradeDialogDismiss,

    //升级对话框忽略
    UpgradeIgnore
    ;


    /**
     * Constants declared without an argument list get an empty types array through varargs, so a
     * channel such as ExitChannelPage dispatches with zero arguments.
     */
    private Event_Axn(Class<?>... types) {
        dispatcher = new CallbackList(types);
    };



    /**
     * Enum constants are initialized before this static field, so every channel already exists
     * when the handler's constructor registers it with EventBus2.
     */
    private static EventAnnotationHandler annotationHandler = new EventAnnotationHandler();
    static class EventAnnotationHandler implements EventBus2.AnnotationProcessor {

        public EventAnnotationHandler() {
            EventBus2.addAnnotationProcessor(this);
        }

        @Override
        public boolean matches(Annotation annotation) {
            return annotation instanceof EventSubscribe2;
        }

        @Override
        public CallbackHost createKey(Annotation annotation) {
            // The key is the enum constant named in the annotation's event attribute, and that
            // constant is the channel the annotated method joins.
            return ((EventSubscribe2) annotation).event();
        }

        @Override
        public boolean isSticky(Annotation annotation) {
            return ((EventSubscribe2) annotation).sticky();
        }
    }

    /**
     * A plain registration is always non-sticky.
     */
    public void register(Object target, String methodName) {
        registerSticky(target, methodName, false);
    }

    public void registerSticky(Object target, String methodName, boolean sticky) {
        // Each registration builds a fresh MethodSlot bound to this constant's parameter types.
        MethodSlot cb = new MethodSlot(target, sticky, methodName,
                getParameterTypes());
        addCallback(cb);
    }

    public void unregister(Object target, String methodName) {
        // Removal uses a newly built item with sticky false, so it only takes effect if
        // MethodSlot matches it to the one that was added.
        MethodSlot cb = new MethodSlot(target, false, methodName,
        		getParameterTypes());
        removeCallback(cb);
    }

    /**
     * Instance field initializers run before the constructor body, so this null is set first and
     * then replaced by the CallbackList the constructor builds.
     */
    private CallbackList dispatcher = null;

    /**
     * Arguments are passed as given; their count and order must match this constant's declared
     * types.
     */
    public synchronized void fire(Object...args) {
        dispatcher.dispatch(args);
    }

    /**
     * Unlike the other members, this getter is not synchronized.
     */
    @Override
    public Class<?>[] getParameterTypes() {
        return dispatcher.getParameterTypes();
    }

    @Override
    public synchronized void addCallback(MethodSlot cb) {
        dispatcher.addCallback(cb);
    }

    @Override
    public synchronized void removeCallback(MethodSlot cb) {
        dispatcher.removeCallback(cb);
    }
}
