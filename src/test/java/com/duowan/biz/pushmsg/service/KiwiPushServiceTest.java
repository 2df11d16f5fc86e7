package com.duowan.biz.pushmsg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.core.PreferenceStore;
import app.core.PushConstants;
import app.core.ViewBinder;
import app.core.WupPacket;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.StandIns;
import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.channelpage.gamblingsettlement.GamblingSettlementActivity;
import com.duowan.kiwipad.services.kiwiservice.KiwiServiceManager;
import com.duowan.kiwipad.simpleactivity.Feedback;
import com.duowan.kiwipad.simpleactivity.SplashActivity;
import com.duowan.push.Conn;
import com.duowan.push.LogIn;
import com.duowan.push.PushEntity;
import com.duowan.push.PushMsg;
import com.duowan.push.SetMask;
import com.duowan.standin.push.PushServerStandIn;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Push: after login the push service fetches the server list, connects to the push stand-in, acks
 * each push and hands it on to the notices, the tap on a notice and the guess result.
 */
@RunWith(RobolectricTestRunner.class)
public class KiwiPushServiceTest {

    private Application app;
    private PushServerStandIn server;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        server = StandIns.push();
    }

    @Test
    public void pushIsAckedNotifiedAndTapOpensChannel() throws Exception {
        loginAndConnect();
        assertEquals("10001", pushUser());

        server.push(new PushMsg("t15-live", new PushEntity(16, "Cedar is live", "live://sid=7001&subsid=7002&gameId=1&isfullscreen=1")));
        assertTrue(acked("t15-live"));
        Notification notice = awaitNotice("Cedar is live");
        assertNotNull("the push is posted as a notice", notice);

        notice.contentIntent.send();
        Intent opened = awaitActivity(ChannelPage.class.getName());
        assertNotNull("a tap opens the channel", opened);
        assertEquals(7001L, opened.getLongExtra("sid", 0));
        assertEquals(7002L, opened.getLongExtra("sub_sid", 0));
        assertTrue(opened.getBooleanExtra("fullscreen", false));
    }

    @Test
    public void guessResultOpensSettlement() throws Exception {
        loginAndConnect();
        server.push(new PushMsg("t15-guess", new PushEntity(8, "guess", "guess://name=Aster&count=30&type=1&bet=100")));
        assertTrue(acked("t15-guess"));
        Intent settlement = awaitActivity(GamblingSettlementActivity.class.getName());
        assertNotNull("the guess result reaches GamblingController", settlement);
        assertEquals("Aster", settlement.getStringExtra("presenter"));
        assertEquals("30", settlement.getStringExtra("count"));
        assertEquals("100", settlement.getStringExtra("bet"));
    }

    /** When the app is not running, a tap opens the splash before the screen, and a guess result is a notice. */
    @Test
    public void appNotRunningGetsNoticesAndSplashFirst() throws Exception {
        loginAndConnect();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        server.push(new PushMsg("t15-reply", new PushEntity(2, "Your feedback got an answer", "feedback://")));
        Notification notice = awaitNotice("Your feedback got an answer");
        assertNotNull(notice);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the test's start opened
        }
        notice.contentIntent.send();
        List<String> started = new ArrayList<String>();
        waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(Feedback.class.getName());
        });
        // most recent first: the splash was started before the feedback screen
        assertEquals(Arrays.asList(Feedback.class.getName(), SplashActivity.class.getName()), started);

        server.push(new PushMsg("t15-lost", new PushEntity(8, "guess", "guess://name=Aster&count=-30&type=2&bet=100")));
        Notification result = awaitNotice("Your guess lost 30green beans");
        assertNotNull(result);
        assertEquals("Bet result-Aster", String.valueOf(shadowOf(result).getContentTitle()));
    }

    /** Logout logs the device out of push (no pushes while out); the next login logs it in with the user. */
    @Test
    public void logoutAndLoginMovePushLogin() throws Exception {
        loginAndConnect();
        int outs = count("LogOut");
        ViewBinder.newInstance(LoginModel.class).logOut();
        assertTrue(waitFor(() -> count("LogOut") > outs));
        assertFalse(PreferenceStore.getInstance(app).getBoolean(PushConstants.loginState, true));
        server.push(new PushMsg("t15-out", new PushEntity(16, "Fir is live", "live://sid=7301&subsid=7302")));
        waitFor(() -> false, 50);
        assertFalse(server.getAcks().contains("t15-out"));

        int ins = count("LogIn");
        ViewBinder.newInstance(LoginModel.class).userLogin("alice", "alice-pass-1");
        assertTrue(waitFor(() -> count("LogIn") > ins));
        assertEquals("10001", last("LogIn").get("request", new LogIn()).getUid());
        assertTrue(acked("t15-out"));
    }

    /** A dropped connection is made again at once: Conn is sent again and pushes flow again. */
    @Test
    public void droppedConnectionReconnectsAtOnce() throws Exception {
        loginAndConnect();
        int conns = count("Conn");
        server.dropConnections();
        assertTrue(waitFor(() -> count("Conn") > conns));
        server.push(new PushMsg("t15-after", new PushEntity(16, "Elm is live", "live://sid=7201&subsid=7202")));
        assertTrue(acked("t15-after"));
    }

    /** An unreachable server is tried again by the reconnect alarm, after the list's retry interval (30 s); then pushes come again. */
    @Test
    public void unreachableServerRetriedAfterInterval() throws Exception {
        loginAndConnect();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm retry;
        server.pause();
        try {
            assertTrue(waitFor(() -> alarm(alarms, KiwiPushService.ACTION_RETRY_CONNECTION) != null));
            retry = alarm(alarms, KiwiPushService.ACTION_RETRY_CONNECTION);
            long delay = retry.triggerAtTime - System.currentTimeMillis();
            assertTrue("retry in " + delay + " ms", delay > 20000 && delay <= 30000);
        } finally {
            server.resume();
        }
        int conns = count("Conn");
        retry.operation.send();
        assertTrue(waitFor(() -> count("Conn") > conns));
        server.push(new PushMsg("t15-back", new PushEntity(16, "Oak is live", "live://sid=7401&subsid=7402")));
        assertTrue("pushes are read again", acked("t15-back"));
    }

    /** Connected: the init retry is off and the heartbeat alarm (the list's 60 s) sends Heart when it fires. */
    @Test
    public void heartbeatAlarmFollowsServerList() throws Exception {
        loginAndConnect();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNull(alarm(alarms, KiwiPushService.ACTION_INIT));
        ShadowAlarmManager.ScheduledAlarm heartbeat = alarm(alarms, KiwiPushService.ACTION_HEART_BEAT);
        assertNotNull(heartbeat);
        long delay = heartbeat.triggerAtTime - System.currentTimeMillis();
        assertTrue("heartbeat in " + delay + " ms", delay > 30000 && delay <= 60000);

        int hearts = count("Heart");
        heartbeat.operation.send();
        assertTrue(waitFor(() -> count("Heart") > hearts));
        assertNotNull("the heartbeat is scheduled again", alarm(alarms, KiwiPushService.ACTION_HEART_BEAT));
    }

    /**
     * Settings' switches: guess off clears mask bit 8 and the server holds the guess back until it
     * is on again; notice off keeps the live push (listed in the service's messages) but posts no notice.
     */
    @Test
    public void switchesSetMaskAndSilenceNotices() throws Exception {
        loginAndConnect();
        PreferenceStore prefs = PreferenceStore.getInstance(app);

        int masks = count("SetMask");
        prefs.putBoolean("show_guess", false);
        assertTrue(waitFor(() -> count("SetMask") > masks));
        assertEquals(0, lastMask() & 8);
        server.push(new PushMsg("t15-held", new PushEntity(8, "guess", "guess://name=Birch&count=-5&type=2&bet=10")));
        waitFor(() -> false, 50);
        assertFalse(server.getAcks().contains("t15-held"));
        prefs.putBoolean("show_guess", true);
        assertTrue(waitFor(() -> (lastMask() & 8) == 8));
        assertTrue(acked("t15-held"));

        prefs.putBoolean("show_notice", false);
        shadowOf(Looper.getMainLooper()).idle();
        server.push(new PushMsg("t15-quiet", new PushEntity(16, "Dune is live", "live://sid=7101&subsid=7102")));
        assertTrue(acked("t15-quiet"));
        assertTrue(waitFor(() -> KiwiServiceManager.instance().getiKiwiService().getPushMessages(false).stream()
                .anyMatch(m -> "Dune is live".equals(m.alert))));
        waitFor(() -> false, 25);
        assertNull(notice("Dune is live"));
    }

    private void loginAndConnect() throws Exception {
        int before = count("Conn");
        waitFor(() -> KiwiServiceManager.instance().kiwiService != null);
        ViewBinder.newInstance(LoginModel.class).userLogin("alice", "alice-pass-1");
        assertTrue("the push service connects", waitFor(() -> count("Conn") > before));
        // the push login carries the user: in Conn, or in LogIn when the connection came first
        waitFor(() -> "10001".equals(pushUser()));
    }

    private String pushUser() {
        List<WupPacket> requests = server.getRequests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if ("Conn".equals(requests.get(i).getFuncName())) {
                return requests.get(i).get("request", new Conn()).getUid();
            } else if ("LogIn".equals(requests.get(i).getFuncName())) {
                return requests.get(i).get("request", new LogIn()).getUid();
            }
        }
        return null;
    }

    private int count(String func) {
        int n = 0;
        for (WupPacket packet : server.getRequests()) {
            if (func.equals(packet.getFuncName())) {
                n++;
            }
        }
        return n;
    }

    private WupPacket last(String func) {
        List<WupPacket> requests = server.getRequests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (func.equals(requests.get(i).getFuncName())) {
                return requests.get(i);
            }
        }
        return null;
    }

    private int lastMask() {
        WupPacket setMask = last("SetMask");
        return setMask == null ? -1 : setMask.get("request", new SetMask()).getMask();
    }

    private static ShadowAlarmManager.ScheduledAlarm alarm(ShadowAlarmManager alarms, String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    private Notification awaitNotice(String text) throws Exception {
        waitFor(() -> notice(text) != null);
        return notice(text);
    }

    private Notification notice(String text) {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (text.equals(String.valueOf(shadowOf(n).getContentText()))) {
                return n;
            }
        }
        return null;
    }

    private Intent awaitActivity(String className) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private boolean acked(String packet) throws Exception {
        return waitFor(() -> server.getAcks().contains(packet));
    }

    private boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        return waitFor(condition, 1500);
    }

    /** Runs the app's services and main looper until the condition holds, up to rounds * 20 ms (and more). */
    private boolean waitFor(java.util.concurrent.Callable<Boolean> condition, int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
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
