/*
 * Tracks the binding to the push service for its manager. On connect it wraps the binder, stores
 * it in manager.kiwiService and pushes the saved notice and guess switches. On an unexpected
 * disconnect it clears the field and schedules a reconnect.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.services.kiwiservice.KiwiServiceManager;

public class KiwiServiceConnection implements ServiceConnection {

    final KiwiServiceManager manager;

    public KiwiServiceConnection(KiwiServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger4.info(this, "service connected");
        manager.kiwiService = IKiwiService.Stub.asInterface(service);
        try {
            // Both switches default to true when never stored, and a failed remote call is only
            // logged.
            manager.kiwiService.setNoticeEnabled(PreferenceStore.getInstance(BaseApp.gContext).getBoolean("show_notice", true));
            manager.kiwiService.setGuessEnabled(PreferenceStore.getInstance(BaseApp.gContext).getBoolean("show_guess", true));
        } catch (RemoteException e) {
            Logger4.logException(this, e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger4.info(this, "Service has unexpectedly disconnected");
        manager.kiwiService = null;
        // Waits 500 ms on this thread's Looper before DelayedReconnect calls manager.connect().
        new Handler().postDelayed(new DelayedReconnect(this), 500);
    }

}
