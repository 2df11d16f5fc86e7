/*
 * Defines business events as enum constants, each owning its own CallbackList built from the
 * parameter classes given in its declaration. A listener registers a target object and a method
 * name; the constant wraps them in a MethodSlot typed with its parameter classes and stores it,
 * and dispatch later passes the supplied arguments to that list. Adding, removing and dispatching
 * are synchronized on the constant, so they never overlap for one event, while different events
 * run independently.
 */
package com.duowan.sdk.def;

import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.net.UpdateModule;
import com.duowan.sdk.ybpay.YBPayModule;

import app.core.CallbackHost;
import app.core.CallbackList;
import app.core.MethodSlot;

public enum Event_Biz implements CallbackHost {

    /**
     * Constants declared without classes reach the varargs constructor with an empty array, so
     * their handlers take no arguments.
     */
    App_ServiceCreated,
    App_ServiceStarted,

    /**
     * 登录相关事件
     */
    LoginSuccessful,
    YBPayConfirmResult(YBPayModule.ConfirmResult.class),

    /**
     * JoinChannel 这个模块相关事件 /Event.JoinChannel/....
     */
    JoinChannel,
    JoinChannelStart(Long.class, Long.class),
    JoinChannelFailed(Integer.class, Integer.class),
    JoinChannelNeedKickOtherClient(String.class),

    /**
     * Module.Session
     */
    SessionEvent(Integer.class),
    ChannelKickOut,
    AppLoginKickOut,
    QuitChannel,
    LeaveChannel,
    ChangeSubChannel(Integer.class),
    PubText(ChannelModule.PubTextMsg.class),
    TextAboutToSend(String.class),
    SendTextFailed(Integer.class),
    SessionMicChanged(Integer.class, Integer.class),

    /**
     * Module.Update
     */
    UpdateResult_Arrived(UpdateModule.UpdateResult.class),
    UpgradeArrived,

    /**
     * LoginRegister
     */
    LoginRegister_GetServerTime_Fail,
    LoginRegister_GetServerTime_Success,
    LoginRegister_GetVerifyCode_Success,
    LoginRegister_GetVerifyCode_Fail,
    LoginRegister_CheckUserName_Success(Integer.class),
    LoginRegister_CheckUserName_Fail,
    LoginRegister_CheckPassword_Success(Integer.class),
    LoginRegister_CheckPassword_Fail,
    LoginRegister_CheckVerifyCode_Success(Integer.class),
    LoginRegister_CheckVerifyCode_Fail,
    LoginRegister_Register_Fail,
    LoginRegister_Register_Success,
    OMX_RenderSizeChanged(Integer.class, Integer.class),
    OMX_RequestViewPortSize,

    Transmit_State_Ready,

    /**
     * Module.YBPay
     */
    QueryBalance,

    OMXGotException,
    end_signal;

    private CallbackList dispatcher = null;

    /**
     * Runs once per constant during class initialization, so each event gets a separate
     * dispatcher.
     */
    Event_Biz(Class<?>... classes) {
        dispatcher = new CallbackList(classes);
    }

    public void register(Object target, String methodName) {
        registerWithFlag(target, methodName, false);
    }

    /**
     * The boolean is stored in the MethodSlot; register always passes false.
     */
    public void registerWithFlag(Object target, String methodName, boolean swatch2mainThread) {
        addCallback(new MethodSlot(target, swatch2mainThread, methodName, getParameterTypes()));
    }

    /**
     * Builds a fresh MethodSlot from the same target, name and this event's types rather than
     * reusing the registered one, with the flag set to false.
     */
    public void unregister(Object target, String methodName) {
        removeCallback(new MethodSlot(target, false, methodName, getParameterTypes()));
    }

    public synchronized void dispatch(Object... args) {
        dispatcher.dispatch(args);
    }

    /**
     * Not synchronized; it only reads the types fixed when the dispatcher was built.
     */
    @Override
    public Class<?>[] getParameterTypes() {
        return dispatcher.getParameterTypes();
    }

    @Override
    public synchronized void addCallback(MethodSlot slot) {
        dispatcher.addCallback(slot);
    }

    @Override
    public synchronized void removeCallback(MethodSlot slot) {
        dispatcher.removeCallback(slot);
    }
}
