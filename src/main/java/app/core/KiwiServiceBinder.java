/*
 * Implements the service side of IKiwiService by turning each remote call into preference writes
 * and push-library calls. Most methods store a flag or id through PreferenceStore, which
 * PushNotifier reads when it decides whether to show notices. updatePushState also binds or
 * unbinds the push user and may broadcast the unread action.
 */
package app.core;

import android.content.Intent;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.pushmsg.service.KiwiPushService;
import com.duowan.kiwipad.services.kiwiservice.KiwiService;
import com.duowan.kiwipad.services.kiwiservice.entity.PushMessage;

import java.util.HashSet;
import java.util.List;

/**
 * Service-side implementation of IKiwiService, which runs in the background as a service
 * and accepts client requests
 */
public class KiwiServiceBinder extends IKiwiService.Stub {

    final KiwiService service;

    public KiwiServiceBinder(KiwiService service) {
        this.service = service;
    }

    @Override
    public void dispatchPushMessage(PushMessage message) {
        // Removes stored messages through PushHelper by the message's action; nothing is shown or
        // broadcast.
        PushHelper.deleteByAction(message.action);
    }

    @Override
    public List<PushMessage> getPushMessages(boolean delete) {
        // The delete flag only clears the unread marker; the full list is still returned.
        if (delete) {
            PreferenceStore.getInstance(BaseApp.gContext).putBoolean(PushConstants.hasUnreadInform, false);
        }
        // Type 16 messages are the ones notifySubscribe in PushNotifier saves.
        return PushHelper.queryByPushType(16);
    }

    @Override
    public void setNoticeEnabled(boolean enabled) {
        PreferenceStore.getInstance(BaseApp.gContext).putBoolean(PushConstants.showNotice, enabled);
    }

    @Override
    public void setGuessEnabled(boolean enabled) {
        PreferenceStore.getInstance(BaseApp.gContext).putBoolean(PushConstants.showGuess, enabled);
        PushMaskUtil.setPushBit8(enabled);
    }

    @Override
    public void updatePushState(boolean loginState, int uid, long appId) { 
        if (loginState) {
            // A zero uid skips binding but still records the login state below.
            if (uid != 0) {
                KiwiPushService.bindUser(service, String.valueOf(uid), String.valueOf(appId));
            }
        } else {
            KiwiPushService.unbindUser(service);
        }
        // Cache login state for future read
        PreferenceStore.getInstance(BaseApp.gContext).putBoolean(PushConstants.loginState, loginState);

        // Initiate or update user's id
        int oldUid = PreferenceStore.getInstance(BaseApp.gContext).getInt(PushConstants.userId, 0);
        // A new non-zero uid resets the inform set and the unread flag; for example, stored 100
        // and incoming 200 clears both, while incoming 0 keeps them.
        if (uid != 0 && oldUid != uid) {
                PreferenceStore.getInstance(BaseApp.gContext).putInt(PushConstants.userId, uid);
                PreferenceStore.getInstance(BaseApp.gContext).putStringSet(PushConstants.informMessage, new HashSet<String>());
                PreferenceStore.getInstance(BaseApp.gContext).putBoolean(PushConstants.hasUnreadInform, false);
        }
        // The flag is read after any reset, so a user switch does not trigger the unread
        // broadcast.
        if (PreferenceStore.getInstance(BaseApp.gContext).getBoolean(PushConstants.hasUnreadInform, false) && loginState) {
            service.sendBroadcast(new Intent(PushConstants.unreadAction));
        }
    }

    @Override
    public void setChannelSubId(int subId) {
        PreferenceStore.getInstance(BaseApp.gContext).putInt(PushConstants.channelSubId, subId);
    }
}
