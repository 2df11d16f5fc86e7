/*
 * Service-side binder for KiwiPushService: bindUser packs uid and yyId into a Bundle under the
 * PushConfig keys and hands it to the service, and unbindPush posts message 1007 to the service's
 * handler pool instead of acting on the binder thread.
 */
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

import com.duowan.biz.pushmsg.service.KiwiPushService;

public class PushServiceBinder extends PushService.PushServiceStub {
    final KiwiPushService service;

    public PushServiceBinder(KiwiPushService service) {
        this.service = service;
    }

    @Override
    public void sendData(byte[] data) throws RemoteException {
    }

    @Override
    public void bindUser(String uid, String yyId) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putString(PushConfig.KEY_UID, uid);
        bundle.putString(PushConfig.KEY_YYID, yyId);
        KiwiPushService.bindUser(service, bundle);
    }

    @Override
    public void unbindPush() throws RemoteException {
        KiwiPushService.getHandlerPool(service).sendEmptyMessage(1007);
    }

}
