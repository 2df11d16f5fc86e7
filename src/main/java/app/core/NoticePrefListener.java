/*
 * Forwards changes of the show_notice and show_guess preferences to the push service, so the
 * service's copies follow the app's settings.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.RemoteException;

import com.duowan.kiwipad.services.kiwiservice.KiwiServiceManager;

public class NoticePrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final KiwiServiceManager manager;

    public NoticePrefListener(KiwiServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Keys are matched exactly, the two checks run independently, and any other key is
        // ignored.
        if (key.equals("show_notice")) {
            boolean show = preferences.getBoolean("show_notice", true);
            try {
                // A null service means there is no connection yet, so the change is dropped here;
                // KiwiServiceConnection resends both values on the next connect.
                IKiwiService service = KiwiServiceManager.instance().getiKiwiService();
                if (service != null) {
                    service.setNoticeEnabled(show);
                }
            } catch (RemoteException e) {
                // A failed remote call is logged, and the new value is not retried.
                Logger4.info(this, e.toString());
            }
        }
        if (key.equals("show_guess")) {
            boolean show = preferences.getBoolean("show_guess", true);
            try {
                IKiwiService service = KiwiServiceManager.instance().getiKiwiService();
                if (service != null) {
                    service.setGuessEnabled(show);
                }
            } catch (RemoteException e) {
                Logger4.info(this, e.toString());
            }
        }

    }
}
