/*
 * Sends one PushMessage to the service's dispatchPushMessage through the manager's current
 * binding, logging a RemoteException instead of rethrowing it. The binding is fetched when run
 * executes, not when the runnable is built.
 */
package app.core;

import android.os.RemoteException;

import com.duowan.kiwipad.services.kiwiservice.KiwiServiceManager;
import com.duowan.kiwipad.services.kiwiservice.entity.PushMessage;

public class PushMessageRunnable implements Runnable {

    final EventCallback outer;

    final PushMessage message;

    public PushMessageRunnable(EventCallback outer, PushMessage message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            KiwiServiceManager.instance().getiKiwiService().dispatchPushMessage(message);
        } catch (RemoteException e) {
            Logger4.error(this, e.getMessage());
        }
    }

}
