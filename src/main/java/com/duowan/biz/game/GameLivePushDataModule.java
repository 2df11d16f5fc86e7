/*
 * Requests the user's bean balance for the current app id, stores the four reply values in
 * DynamicActivityState, then dispatches QueryUserBean. getUserBean sends the request only under a
 * user login, resetting the stored values; under any other login mode it refreshes the app
 * identity instead.
 */
package com.duowan.biz.game;

import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.def.Event_App;
import com.duowan.biz.login.LoginModel;

import app.core.AppConfig2;
import app.core.AppIdentityUtil;
import app.core.BaseModule;
import app.core.BizFacade;
import app.core.DynamicActivityState;
import app.core.ExtraProtocol.AmountExtra;
import app.core.ExtraProtocol.QuadExtRecord;
import app.core.Logger4;
import app.core.ProtoIntValue;
import app.core.ServiceConstants;

public class GameLivePushDataModule extends BaseModule {

    public GameLivePushDataModule() {
        moduleName = ServiceConstants.simpleNameOf("yy.gamelivepushdata");

        registerPacketHandlers();
    }

    public void getUserBean() {
        // Under any other login mode, no balance request is sent and the stored values are left
        // untouched.
        if (AppConfig2.loginMode.get() != LoginModel.LoginMode.LM_UserLogin) {
            AppIdentityUtil.updateAppIdentity(false);
        } else {
            AmountExtra GetBalanceStruct = new AmountExtra();
            int value = BizFacade.getAppId();
            GetBalanceStruct.value = new ProtoIntValue(value);
            Logger4.info(this, "getUserBean, uid: %d, appid: %d", value, 50017);

            BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, 50017, 552024, GetBalanceStruct);

            // The stored values are reset right after sending and refilled only by a matching
            // reply.
            DynamicActivityState.startTimeA.reset();
            DynamicActivityState.startTimeC.reset();
            DynamicActivityState.startTimeD.reset();
            DynamicActivityState.startTimeB.reset();
        }
    }

    private void registerPacketHandlers() {
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, 552280,
                QuadExtRecord.class, this, "onGetUserBeanRespPacket");
    }

    public void onGetUserBeanRespPacket(QuadExtRecord result) {
        Logger4.info(this, "onGetUserBeanRespPacket, (%d, %d, %d, %d, %d)", result.responseCode.getValue(),
                result.first.getValue(), result.second.getLongValue(), result.third.getLongValue(),
                result.fourth.getLongValue());
        // Replies with a nonzero code or for another app id are ignored and raise no event.
        if (result.responseCode.getValue() == 0 && result.first.getValue() == BizFacade.getAppId()) {
            DynamicActivityState.startTimeA.setValue(result.second.getLongValue());
            DynamicActivityState.startTimeC.setValue(result.third.getLongValue());
            DynamicActivityState.startTimeD.setValue(result.fourth.getLongValue());
            // startTimeB holds the sum of the third and fourth values, e.g. 100 and 20 store 120.
            DynamicActivityState.startTimeB.setValue(result.third.getLongValue() + result.fourth.getLongValue());

            Event_App.QueryUserBean.dispatch(new Object[0]);
        }
    }

}
