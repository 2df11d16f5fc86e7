package com.duowan.sdk.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.StandIns;
import com.duowan.kiwipad.simpleactivity.SplashActivity;
import com.duowan.kiwipad.updatedialog.DialogActivity;
import com.duowan.kiwipad.upgrade.UpgradeActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private Application app;

    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            AndroidHost.runServices(app);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Job 4: at start an Urgent policy and an offered version bring up UpgradeActivity with the
     * patch note; "update now" downloads the package and hands it to the installer.
     */
    @Test
    public void urgentUpgradeFromStart() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        byte[] kept = servePolicy("Urgent");
        try {
            AndroidHost.runServices(app);
            Robolectric.buildActivity(SplashActivity.class).setup();
            final UpgradeModule upgrade = ServiceLocator.getInstance().getModule(UpgradeModule.class);
            final Intent[] started = new Intent[1];
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    for (Intent next; started[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                        if (UpgradeActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                            started[0] = next;
                        }
                    }
                    return started[0] != null;
                }
            });
            assertEquals(UpgradePolicy.Strength.Urgent, upgrade.getStrength());
            assertEquals("1.1.0", upgrade.getRecentVersion());

            final UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class, started[0]).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            TextView note = (TextView) screen.getFragmentManager().findFragmentByTag("UpgradeDialog").getView()
                    .findViewById(R.id.upgrade_info_Prompts);
            assertEquals("Version 1.1.0: smoother playback.", note.getText().toString());
            ((DialogFragment) screen.getFragmentManager().findFragmentByTag("UpgradeDialog")).getDialog().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.isFinishing()); // back leaves the dialog up: only its buttons close it
            note.getRootView().findViewById(R.id.upgrade_now).performClick();
            final Intent[] install = new Intent[1];
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    for (Intent next; install[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                        if ("application/vnd.android.package-archive".equals(next.getType())) {
                            install[0] = next;
                        }
                    }
                    return install[0] != null;
                }
            });
            File apk = new File(install[0].getData().getPath());
            assertEquals(new String(Files.readAllBytes(new File(StandIns.dataDir(), "apk/live.apk").toPath())), new String(Files.readAllBytes(apk.toPath())));
            assertTrue(screen.isFinishing());
        } finally {
            servePolicy(kept);
        }
    }

    /** Job 4, Normal strength: the upgrade is offered as a notice whose tap broadcasts to UpdateController, which opens the update dialog. */
    @Test
    public void normalUpgradeNotice() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        byte[] kept = servePolicy("Normal");
        try {
            AndroidHost.runServices(app);
            Robolectric.buildActivity(SplashActivity.class).setup();
            final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return shadowOf(manager).getNotification(3) != null;
                }
            });
            Notification notice = shadowOf(manager).getNotification(3);
            assertEquals(app.getString(R.string.update_notify_short_message, "1.1.0"), shadowOf(notice).getContentText().toString());
            assertEquals("com.duowan.kiwi.updateDialog", shadowOf(notice.contentIntent).getSavedIntent().getAction());
            notice.contentIntent.send();
            final Intent[] started = new Intent[1];
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    Intent next = shadowOf(app).getNextStartedActivity();
                    if (next != null && next.getComponent() != null && DialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                        started[0] = next;
                    }
                    return started[0] != null;
                }
            });
            assertTrue(started[0] != null);
        } finally {
            servePolicy(kept);
        }
    }

    /** The web stand-in answers the upgrade policy from these files; returns what they held before. */
    private static byte[] servePolicy(String strength) throws Exception {
        return servePolicy(("{\"upgradeType\": \"Normal\", \"promptTime\": 3, \"recentVersion\": \"1.1.0\", \"destVersions\": [], \"strength\": \""
                + strength + "\"}").getBytes("UTF-8"));
    }

    private static byte[] servePolicy(byte[] json) throws Exception {
        File[] policies = {new File(StandIns.dataDir(), "upgrade/policy.json"), new File(StandIns.dataDir(), "upgrade/policy_debug.json")};
        byte[] kept = Files.readAllBytes(policies[0].toPath());
        for (File policy : policies) {
            Files.write(policy.toPath(), json);
        }
        return kept;
    }
}
