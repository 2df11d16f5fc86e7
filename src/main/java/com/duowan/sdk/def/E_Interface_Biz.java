/*
 * Lists the business-level remote calls as enum constants, each bundling a name string, the
 * parameter types it expects from ServiceConstants and, for most of them, a dotted path that
 * groups it by module. Callers read these values through the MethodDescriptor getters, so each
 * constant carries everything needed to describe one call.
 */
package com.duowan.sdk.def;

import app.core.MethodDescriptor;
import app.core.ServiceConstants;

public enum E_Interface_Biz implements MethodDescriptor {

    // Module.Data
    E_addData("addData", ServiceConstants.MODULE_DATA_PARAMS),
    E_removeData("removeData", ServiceConstants.MODULE_DATA_PARAMS),
    E_containsData("containsData", ServiceConstants.MODULE_DATA_PARAMS),
    E_lookupData("lookupData", ServiceConstants.STRING_PARAMS),

    // Module.Event
    E_sendEvent("sendEvent", ServiceConstants.INTEGER_OBJECT_ARRAY_PARAMS),

    // Module.YService
    E_createYService("createYService", ServiceConstants.NO_PARAMS, "yy.service"),
    E_startYService("startYService", ServiceConstants.NO_PARAMS, "yy.service"),
    E_post("post", ServiceConstants.RUNNABLE_PARAMS, "yy.service"),
    E_postDelayed("postDelayed", ServiceConstants.RUNNABLE_LONG_PARAMS, "yy.service"),
    E_removeCallbacks("removeCallbacks", ServiceConstants.RUNNABLE_PARAMS, "yy.service"),
    E_getMediaLooper("getMediaLooper", ServiceConstants.NO_PARAMS, "yy.service"),

    // Module.Register
    E_getServerTime("getServerTime", ServiceConstants.NO_PARAMS, "yy.register"),
    E_getVerifyCode("getVerifyCode", ServiceConstants.NO_PARAMS, "yy.register"),
    E_checkUserName("checkUserName", ServiceConstants.STRING_PARAMS, "yy.register"),
    E_checkPassword("checkPassword", ServiceConstants.STRING_STRING_PARAMS, "yy.register"),
    E_checkVerifyCode("checkVerifyCode", ServiceConstants.STRING_PARAMS, "yy.register"),
    E_doRegister("doRegister", ServiceConstants.STRING_STRING_STRING_PARAMS, "yy.register"),

    // Module.Net
    E_isNetworkAvailable("isNetworkAvailable", ServiceConstants.NO_PARAMS, "yy.net"),
    /**
     * The string, not the constant name, is what getTarget returns: E_updateResult yields
     * getUpdateResult and E_checkUpdate yields update.
     */
    E_updateResult("getUpdateResult", ServiceConstants.NO_PARAMS, "yy.net.update"),
    E_checkUpdate("update", ServiceConstants.NO_PARAMS, "yy.net.update"),
    E_updateIgnore("ignore", ServiceConstants.NO_PARAMS, "yy.net.update"),
    E_updateNote("getPatchNote", ServiceConstants.NO_PARAMS, "yy.net.update"),
    E_updateVersion("getUpdateVersion", ServiceConstants.NO_PARAMS, "yy.net.update"),
    E_updateApkUrl("getDownLoadUrl", ServiceConstants.NO_PARAMS, "yy.net.update"),
    E_updateApkMD5("getDownLoadApkMD5", ServiceConstants.NO_PARAMS, "yy.net.update"),
    E_isForceUpdate("isForceUpdate", ServiceConstants.NO_PARAMS, "yy.net.update"),

    // Module.YBPay
    E_ybPaymentConfirm("doPaymentConfirm", ServiceConstants.STRING_PAY_CONFIRM_PARAMS, "yy.ybpay"),

    // Signal
    E_Interface_End("end", ServiceConstants.NO_PARAMS);

    public String mName;
    public Class<?>[] mParamTypes;
    public String mPath;
    /**
     * No constant here supplies arguments, so getArguments returns null for each of them.
     */
    public Object[] mArgs;

    E_Interface_Biz(String name, Class<?>[] cls) {
        mName = name;
        mParamTypes = cls;
        mPath = "";
        mArgs = null;
    }

    E_Interface_Biz(String target, Class<?>[] cls, String path) {
        mName = target;
        mParamTypes = cls;
        mPath = path;
        mArgs = null;
    }

    E_Interface_Biz(String target, Class<?>[] cls, String path, Object[] args) {
        mName = target;
        mParamTypes = cls;
        mPath = path;
        mArgs = args;
    }

    /**
     * getTarget hands back mName, the first constructor argument, while getMethodName below
     * returns mPath, which is either the dotted module path or the empty string.
     */
    @Override
    public String getTarget() {
        return mName;
    }

    @Override
    public String getMethodName() {
        return mPath;
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return mParamTypes;
    }

    /**
     * Returns the array reference held by the constant, not a copy.
     */
    @Override
    public Object[] getArguments() {
        return mArgs;
    }
}
