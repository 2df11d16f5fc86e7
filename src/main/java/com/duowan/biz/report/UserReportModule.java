/*
 * Reports the signed-in user's id to a remote service after login and withdraws it at logout.
 * reportUserInfo sends a PlayerState message only when the channel check passes and the app id is
 * nonzero, and it remembers that id in reportedUid. The logout handler sends the same id in a
 * PlayerInfo message and resets it to 0. attachListeners must be called for any of this to happen,
 * because the constructor only sets the module name and starts a UserReportTask.
 */
package com.duowan.biz.report;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.login.LoginModel;
import com.duowan.sdk.def.Event_Biz;

import app.core.AppIdentityUtil;
import app.core.BaseModule;
import app.core.BizFacade;
import app.core.DynamicActivityState;
import app.core.EventBus;
import app.core.EventReceiver;
import app.core.ExtraMessages;
import app.core.Logger4;
import app.core.ProtoIntValue;
import app.core.ServiceConstants;
import app.core.UserReportTask;

/**
 * UserReportMgr.
 * <p>
 * Listen to relative login events, and report user info to server.
 * </p>
 */
public class UserReportModule extends BaseModule {

    private static final String logTag = "UserReportModule";

    public static void attachListeners(final UserReportModule module) {
        module.registerListeners();
    }

    /**
     * Holds the last id sent by reportUserInfo, or 0 before any report and after logout.
     */
    int reportedUid = 0;

    public UserReportModule() {
        moduleName = ServiceConstants.simpleNameOf("yy.userreport");
        BaseApp.runAsync(new UserReportTask(this));
    }

    private void registerListeners() {
        EventBus.subscribe(LoginModel.class, new EventReceiver() {
            //When user login, report user info
            @EventBus.Subscribe(priority = 0)
            public void onLoginSuccess() {
                reportUserInfo();
            }

            //When user logout, clean the reported user info
            @EventBus.Subscribe(priority = 2)
            public void onLogout() {
                Logger4.info(logTag, "clean user info, uid: %d", reportedUid);
                ExtraMessages.PlayerInfo report = new ExtraMessages.PlayerInfo();
                report.value = new ProtoIntValue(reportedUid);
                // The reset comes after the id is copied into the message, so the logout report
                // still carries the old id; a logout with no prior report sends 0.
                reportedUid = 0;
                BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, 10201, 770659, report);
            }
        });

        //If channel is not ready, wait for svc channel state ready
        Event_Biz.Transmit_State_Ready.register(this, "onTransmitStateReady");
    }

    /**
     * Report user info to userreport service.
     */
    final void reportUserInfo() {
        // Returns early unless taskCount holds exactly 2; a report skipped here can still be sent
        // later by onTransmitStateReady.
        if (DynamicActivityState.taskCount.getValue() != 2) {
            Logger4.warn(logTag, "svc channel state not ready");
            return;
        }

        ExtraMessages.PlayerState report = new ExtraMessages.PlayerState();
        int uid = BizFacade.getAppId();
        if (uid == 0) {
            Logger4.warn(logTag, "uid == 0");
            AppIdentityUtil.check(false);
            return;
        }

        Logger4.info(logTag, "doUserReport, uid: %d", uid);
        // Stored before sending so that a later logout can withdraw this id.
        reportedUid = uid;
        report.value = new ProtoIntValue(uid);
        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, 10201, 768611, report);
    }

    public void onTransmitStateReady() {
        // Only positive ids lead to a report here, while reportUserInfo itself rejects only 0.
        if (BizFacade.getAppId() > 0) {
            reportUserInfo();
        }
    }
}
