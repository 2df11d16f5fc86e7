package com.duowan.biz.pushmsg.wup;

import android.content.Context;

import com.duowan.ark.app.BaseApp;
import com.duowan.push.Conn;
import com.duowan.push.Heart;
import com.duowan.push.LogIn;
import com.duowan.push.LogOut;
import com.duowan.push.PushAck;
import com.duowan.push.SetMask;

import app.core.AppIdentityUtil;
import app.core.JceStruct;
import app.core.PreferenceStore;
import app.core.PushConfig;
import app.core.PushMaskUtil;
import app.core.WupPacket;
import app.core.WupRequestFactory;

/**
 * Wup messages of Kiwi.
 */
public enum KiwiWupMessage {
    /** Login push service. */
    LogIn,

    /** Logout push service. */
    LogOut,

    /** Send connection info to server. */
    Conn,

    /** Set push mask. */
    SetMask,

    /** Message arrived. */
    PushAck("MsgHandle", false),

    /** Heart beat message. */
    Heart,
    /**
     * Constants with no arguments use servant "Auth" and reuse their cached request; PushAck uses
     * "MsgHandle" and always gets a new one.
     */
    ;

    // Servant name of the request.
    private String servantName;

    // Whether the cached request is refilled instead of created anew.
    private boolean reuseRequest;

    // Application context used to read preferences and device info.
    private Context context;

    // Last built request.
    private WupPacket cachedMessage;

    KiwiWupMessage() {
        this("Auth");
    }

    KiwiWupMessage(String servantName) {
        this(servantName, true);
    }

    KiwiWupMessage(String servantName, boolean reuseRequest) {
        this.servantName = servantName;
        this.reuseRequest = reuseRequest;
        // Read once, when the enum class first loads, so BaseApp.gContext must already be set
        // before any constant is touched.
        this.context = BaseApp.gContext;
    }

    /**
     * Only PushAck reads extras, and it needs at least one element; with none, extras[0] throws. A
     * null element becomes the string "null".
     */
    public WupPacket buildMessage(Object... extras) {
        WupPacket result = null;
        // A constant without a case here makes this return null.
        switch (this) {
            case LogIn:
                result = buildLogIn();
                break;
            case LogOut:
                result = buildLogOut();
                break;
            case Conn:
                result = buildConn();
                break;
            case SetMask:
                result = buildSetMask();
                break;
            case PushAck:
                result = buildPushAck(String.valueOf(extras[0]));
                break;
            case Heart:
                result = buildHeartbeat();
                break;
        }
        return result;
    }

    /**
     * The function name is the message's simple class name, such as "LogIn" or "Heart". The first
     * call always creates the request; later calls hand the cached packet to fillRequest when
     * reuseRequest is set, and clear its request id: the cache outlives each PushMsgClient, whose
     * ids start again at 1, so a kept id could equal another pending request's and take its reply.
     */
    private WupPacket buildPacket(JceStruct message) {
        if (cachedMessage == null) {
            cachedMessage = WupRequestFactory.createRequest(servantName, message.getClass().getSimpleName(), message);
        } else {
            if (reuseRequest) {
                cachedMessage = WupRequestFactory.fillRequest(cachedMessage, servantName, message.getClass().getSimpleName(), message);
                cachedMessage.setRequestId(0);
            } else {
                cachedMessage = WupRequestFactory.createRequest(servantName, message.getClass().getSimpleName(), message);
            }
        }
        return cachedMessage;
    }

    private WupPacket buildHeartbeat() {
        return buildPacket(new Heart());
    }

    /**
     * Build login message.
     *
     * @return {@link WupPacket} for login message.
     */
    private WupPacket buildLogIn() {
        // get user info
        PreferenceStore pref = PreferenceStore.getInstance(context);
        // Missing preferences fall back to empty strings, and those empty values are still sent.
        String yyid = pref.getString("yyid", "");
        String uid = pref.getString("uid", "");

        // login
        LogIn logInEntity = new LogIn();
        logInEntity.setImei(AppIdentityUtil.getDeviceId(context));
        logInEntity.setDevice(PushConfig.getAppFlavor());
        logInEntity.setYyid(String.valueOf(yyid));
        logInEntity.setUid(uid);

        return buildPacket(logInEntity);
    }

    private WupPacket buildLogOut() {
        LogOut logOutEntity = new LogOut();
        logOutEntity.setImei(AppIdentityUtil.getDeviceId(context));
        logOutEntity.setDevice(PushConfig.getAppFlavor());

        return buildPacket(logOutEntity);
    }

    private WupPacket buildSetMask() {
        int mask = PushMaskUtil.getPushMask();
        SetMask setMaskEntity = new SetMask();
        setMaskEntity.setImei(AppIdentityUtil.getDeviceId(context));
        setMaskEntity.setMask(mask);

        return buildPacket(setMaskEntity);
    }

    private WupPacket buildConn() {
        Conn postEntity = new Conn();
        postEntity.setDevice(PushConfig.getAppFlavor());
        postEntity.setImei(AppIdentityUtil.getDeviceId(context));
        postEntity.setMask(PushMaskUtil.getPushMask());

        // get user info
        PreferenceStore pref = PreferenceStore.getInstance(context);
        // Same keys and defaults as buildLogIn, so Conn and LogIn report the same user.
        String yyid = pref.getString("yyid", "");
        String uid = pref.getString("uid", "");
        postEntity.setUid(uid);
        postEntity.setYyid(yyid);
        return buildPacket(postEntity);
    }

    private WupPacket buildPushAck(String pack) {
        PushAck ackEntity = new PushAck();
        ackEntity.setPacket(pack);
        return buildPacket(ackEntity);
    }
}
