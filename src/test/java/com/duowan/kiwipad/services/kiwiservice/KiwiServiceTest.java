package com.duowan.kiwipad.services.kiwiservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.core.PreferenceStore;
import app.core.PushConstants;
import app.core.ViewBinder;
import com.duowan.biz.login.LoginModel;
import com.duowan.biz.pushmsg.service.KiwiPushService;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.StandIns;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** KiwiService: started and bound at the app's start; the app hands it the login state. */
@RunWith(RobolectricTestRunner.class)
public class KiwiServiceTest {

    @Test
    public void startBindsServiceAndLoginReachesIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        AndroidHost.runServices(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(KiwiServiceManager.instance().kiwiService);

        ViewBinder.newInstance(LoginModel.class).userLogin("alice", "alice-pass-1");
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        Intent bind = null;
        for (int i = 0; i < 250 && bind == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).peekNextStartedService();
            if (started != null && KiwiPushService.ACTION_BIND_USER.equals(started.getAction())) {
                bind = started;
            } else {
                AndroidHost.runServices(app);
                Thread.sleep(20);
            }
        }
        assertNotNull("login starts the push service with the user", bind);
        assertEquals("10001", bind.getStringExtra("uid"));
        assertEquals(10001, prefs.getInt(PushConstants.userId, 0));
        assertTrue(prefs.getBoolean(PushConstants.loginState, false));
    }
}
