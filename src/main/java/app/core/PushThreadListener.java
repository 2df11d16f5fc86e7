/*
 * Routes messages from a HandlerThreadPool to KiwiPushService. Message 1000 cancels the pending
 * INIT timer and then runs the service's initialisation. Every other message goes to the service's
 * general message handler.
 */
package app.core;

import android.os.Message;

import com.duowan.biz.pushmsg.service.KiwiPushService;
import com.duowan.biz.pushmsg.socket.HandlerThreadPool;
import com.duowan.biz.pushmsg.wup.KiwiPushTimerManager;

public class PushThreadListener implements HandlerThreadPool.Callback {
    final KiwiPushService service;

    public PushThreadListener(KiwiPushService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                KiwiPushTimerManager.INIT.cancel(service);
                KiwiPushService.handleInit(service);
                break;
            default:
                KiwiPushService.handleMessage(service, msg);
                break;
        }
    }
}
