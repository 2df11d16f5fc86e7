package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.bratevik.base.YYSdkService;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.StandIns;
import com.duowan.kiwipad.services.sdkservice.AppProcessReceiver;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import stubs.signal.SignalSdkStandIn;
import stubs.signal.SignalServer;

/** The app's receivers for system and own broadcasts, as the running app registers them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        waitFor(() -> YYSdkService.isActive(app));
    }

    /** YYSdkService's alarm (every 60 s) reaches HeartBeatReceiver, which sends the heart-beat packet. */
    @Test
    public void heartBeatAlarmSendsHeartBeatPacket() throws Exception {
        ShadowAlarmManager.ScheduledAlarm heartBeat = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.operation != null && YYSdkService.ACTION_HEART_BEAT.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                heartBeat = alarm;
            }
        }
        assertNotNull(heartBeat);
        assertEquals(60000, heartBeat.interval);

        final List<Integer> sent = new CopyOnWriteArrayList<Integer>();
        final SignalServer server = new SignalServer();
        SignalSdkStandIn.setHandler(new SignalSdkStandIn.RequestHandler() {
            @Override
            public void onRequest(int serviceType, int reqType, byte[] data) {
                sent.add(reqType);
                server.onRequest(serviceType, reqType, data);
            }
        });
        try {
            heartBeat.operation.send();
            assertTrue(waitFor(() -> sent.contains(Messages2.EmptyPacket.TYPE)));
        } finally {
            SignalSdkStandIn.setHandler(server);
        }
    }

    /** NetworkModule's receiver keeps the connectivity flag that the app reads. */
    @Test
    public void connectivityChangeSetsNetworkFlag() throws Exception {
        assertTrue(FlagStore.enabled.getValue());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FlagStore.enabled.getValue());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FlagStore.enabled.getValue());
    }

    /** A new unread inform (the flag PushNotifier sets) reaches InformBroadcastReceiver through KiwiService. */
    @Test
    public void unreadInformIsBroadcastToTheApp() throws Exception {
        AppConfig2.isLoggedIn.setValue(false);
        PreferenceStore.getInstance(app).putBoolean(PushConstants.hasUnreadInform, true);
        assertTrue(waitFor(() -> AppConfig2.isLoggedIn.getValue()));
    }

    /** AppProcessReceiver runs the script it is sent in the app's files folder. */
    @Test
    public void appProcessBroadcastRunsScript() throws Exception {
        final File marker = new File(app.getFilesDir(), "t15-ran.txt");
        app.sendBroadcast(new Intent(AppProcessReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(AppProcessReceiver.DATA_KEY, "echo ran > t15-ran.txt"));
        assertTrue(waitFor(() -> marker.exists()));
    }

    private boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            AndroidHost.runServices(app);
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
