/*
 * Lists remote service calls as MethodDescriptor values. Each constant carries a call name, the
 * parameter types it expects and a service path string, and the descriptor getters return those
 * fields. Constants that share a name, such as the two regProto entries, differ only in parameter
 * types. Every constant shown leaves the argument array null, and the final end marker has an
 * empty path.
 */
package com.duowan.biz.def;

import app.core.ServiceConstants;
import app.core.MethodDescriptor;
import app.core.GameReportConstants;

public enum E_Interface_App implements MethodDescriptor
{
    /**
     * Arguments are, in order, the call name, the parameter types and the path; the three-argument
     * constructor is used, so mArgs is null.
     */
    E_subscribePresenter("subscribePresenter",ServiceConstants.NO_PARAMS,"yy.gamelive"),
    E_cancelSubscribePresenter("cancelSubscribePresenter",ServiceConstants.NO_PARAMS,"yy.gamelive"),
    E_queryCardPackage("queryCardPackage",ServiceConstants.NO_PARAMS,"yy.gamelive"),
    E_sendCardPackageItem("sendCardPackageItemReqPacket",GameReportConstants.ARG_TYPES_GAME_ITEM,"yy.gamelive"),
    E_sendCardPackageItemByUid("sendCardPackageItemReqPacketByUid",GameReportConstants.ARG_TYPES_GAME_ITEM_EXT,"yy.gamelive"),
    E_confirmSendCardPackageItemReqPacket("confirmSendCardPackageItemReqPacket",GameReportConstants.ARG_TYPES_USER_TYPE,"yy.gamelive"),
    E_getPayType("getPayType",ServiceConstants.NO_PARAMS,"yy.gamelive"),
    E_setPayType("setPayType",GameReportConstants.ARG_TYPES_GAME_PAY,"yy.gamelive"),
    E_queryUserCard("queryUserCard",ServiceConstants.NO_PARAMS,"yy.gamelive"),
    E_queryFansBadgeCount("queryFansBadgeCount",ServiceConstants.NO_PARAMS,"yy.gamelive"),
    E_rechargeCardByType("rechargeCardByType",ServiceConstants.INTEGER_PARAMS,"yy.gamelive"),
    E_delFansBadge("delFansBadge",ServiceConstants.INTEGER_PARAMS,"yy.gamelive"),
    E_yuanbaoShopTaskRegister("yuanbaoShopTaskRegister",ServiceConstants.STRING_PARAMS,"yy.gamelive"),

    E_queryOnlineCount("queryOnlineCount",GameReportConstants.ARG_TYPES_LONG_PAIR,"yy.gamelive"),
    E_actReg("actReg",ServiceConstants.STRING_BOOLEAN_PARAMS,"yy.gamematch"),
    E_checkReg("checkReg",ServiceConstants.STRING_PARAMS,"yy.gamematch"),

    E_getUserBean("getUserBean",ServiceConstants.NO_PARAMS,"yy.gamelivepushdata"),

    E_RegTransmitProto("regProto",GameReportConstants.ARG_TYPES_OBJECT_CALL,"yy.proxytransmit"),

    /**
     * Same name as E_RegTransmitProto; only the parameter type array differs, so callers choose
     * between them by constant, not by name.
     */
    E_RegTransmitProtoEx("regProto",GameReportConstants.ARG_TYPES_OBJECT_CALL_EXT,"yy.proxytransmit"),
    E_SendTransmitProto("sendProto",GameReportConstants.ARG_TYPES_INT_INT_OBJ,"yy.proxytransmit"),

    E_Bet("betReq",GameReportConstants.ARG_TYPES_INT_LONG,"yy.gamelivegambling"),
    E_ContinueBet("continueBet",GameReportConstants.ARG_TYPES_LONG_FLOAT,"yy.gamelivegambling"),
    E_QueryRemainBeanNum("queryRemainBeanNum",GameReportConstants.ARG_TYPES_INT,"yy.gamelivegambling"),
    E_QueryGamblingInfo("getGamblingData",GameReportConstants.ARG_TYPES_INT_ALT,"yy.gamelivegambling"),
    E_HasGambling("hasGambling",ServiceConstants.NO_PARAMS,"yy.gamelivegambling"),
    E_GetAllGamblingData("getAllGamblingData",ServiceConstants.NO_PARAMS,"yy.gamelivegambling"),
    E_QueryMyBet("queryMyBet",ServiceConstants.NO_PARAMS,"yy.gamelivegambling"),

    E_AddClientBaseItem("addClientBaseItem",GameReportConstants.ARG_TYPES_CLIENT_ITEM,"yy.wupreport"),

    /**
     * The end marker uses the two-argument constructor, so its path is the empty string and its
     * arguments are null.
     */
    E_Interface_End("end",ServiceConstants.NO_PARAMS);

    /**
     * These fields are public and non-final, so any code can change what a constant reports; the
     * getters read them directly on each call.
     */
    public String mPath,mName;
    public Class<?>[] mParamTypes;
    public Object[] mArgs;

     private E_Interface_App(String _name,Class<?>[] _pts,String _path,Object[] _args){
        mName = _name;
        mParamTypes = _pts;
        mPath = _path;
        mArgs = _args;
    }

    private E_Interface_App(String _name,Class<?>[] _pts,String _path)
    {
        mName = _name;
        mParamTypes = _pts;
        mPath = _path;
        mArgs = null;
    }

    private E_Interface_App(String _name,Class<?>[] _pts){
        mName = _name;
        mParamTypes = _pts;
        mPath="";
        mArgs = null;
    }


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


    @Override
    public Object[] getArguments()
    {
        return mArgs;
    }

}
