package com.duowan.kiwipad.channelpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.core.AppConfig2;
import app.core.BizFacade;
import app.core.ChannelNavigator;
import app.core.ServiceLocator;
import app.core.ViewBinder;
import com.bratevik.db.ProtoTable;
import com.duowan.biz.login.LoginModel;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.StandIns;
import com.duowan.sdk.def.Event_Biz;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubs.media.ChannelSessionStandIn;
import stubs.media.MediaEngine;
import stubs.signal.SignalSdkStandIn;

/** The channel page, entered as the app's navigator opens it, against the signalling and media stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPageTest {

    static final long ASTER = 82911001L; // lives.json: presenter Aster (50001), 3200 online

    /**
     * Job 1 and 2: the page joins the channel (presenter, channel name, online count reach it), the
     * video area plays the presenter's stream of the live channel (no alert), and shows "no video"
     * when it stops; back quits the channel.
     */
    @Test
    public void entersChannelPlaysAndLeaves() throws Exception {
        ChannelPage page = open(ASTER, ASTER, ConnectivityManager.TYPE_WIFI);
        View root = page.getWindow().getDecorView();
        waitFor(() -> "Aster".equals(text(root, R.id.presenter_name)) && "3200".equals(text(root, R.id.user_num)));
        assertEquals("Aster's room", text(root, R.id.channel_name));
        assertEquals(Integer.valueOf((int) ASTER), AppConfig2.currentTopSid.getValue());
        waitFor(() -> alert(root) == null);
        ChannelSessionStandIn.unpublishStream(ASTER, ASTER); // the presenter stops
        waitFor(() -> page.getString(R.string.no_video).equals(alert(root)));

        page.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        waitFor(() -> AppConfig2.currentTopSid.getValue() == 0);
    }

    /** A channel the server doesn't hold: the join fails and the page recommends a live instead. */
    @Test
    public void unknownChannelRecommendsAnother() throws Exception {
        ChannelPage page = open(12345L, 12345L, ConnectivityManager.TYPE_WIFI);
        View root = page.getWindow().getDecorView();
        waitFor(() -> "recommend Aster".equals(alert(root)));
        assertEquals(Integer.valueOf(0), AppConfig2.currentTopSid.getValue());
    }

    /** Job 9: on mobile data the page asks first and joins only once the user agrees. */
    @Test
    public void mobileNetworkAsksBeforeJoining() throws Exception {
        ChannelPage page = open(ASTER, ASTER, ConnectivityManager.TYPE_MOBILE);
        View root = page.getWindow().getDecorView();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.net_alert_title), text(dialog.getWindow().getDecorView(), R.id.dialog_message));
        idle(2000);
        assertEquals(Integer.valueOf(0), AppConfig2.currentTopSid.getValue());

        dialog.findViewById(R.id.left_button).performClick(); // agree
        waitFor(() -> "Aster".equals(text(root, R.id.presenter_name)));
        assertFalse(dialog.isShowing());
    }

    /**
     * Job 9 and 1: the account is in a channel on another client; the page asks, kicks it on
     * confirm and joins; leaving hands the caller the account (result 910).
     */
    @Test
    public void kicksOtherClientThenJoinsAndReturnsAccount() throws Exception {
        startApp(ConnectivityManager.TYPE_WIFI);
        ViewBinder.newInstance(LoginModel.class).userLogin("dora", "dora-pass-9");
        waitFor(BizFacade::isNormalUser);
        ChannelPage page = open(ASTER, ASTER, ConnectivityManager.TYPE_WIFI);
        View root = page.getWindow().getDecorView();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.kick_other_equipment), text(dialog.getWindow().getDecorView(), R.id.dialog_title));
        assertEquals(Integer.valueOf(0), AppConfig2.currentTopSid.getValue());

        dialog.findViewById(R.id.right_button).performClick(); // confirm
        waitFor(() -> "Aster".equals(text(root, R.id.presenter_name)));

        page.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(910, shadowOf(page).getResultCode());
        assertEquals("dora", shadowOf(page).getResultIntent().getStringExtra("username"));
        ViewBinder.newInstance(LoginModel.class).logOut();
        waitSignedOut();
    }

    /**
     * Job 3: opened by another app's link, the portrait title bar offers "back home", which leaves
     * the channel and opens the homepage; the app's own fullscreen open asks for landscape.
     */
    @Test
    public void titleBarFromAnotherAppGoesHome() throws Exception {
        Application app = startApp(ConnectivityManager.TYPE_WIFI);
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("kiwi://channel?sid=" + ASTER + "&sub_sid=" + ASTER
                + "&snapshot=&online_count=0&game_id=1")).setClass(app, ChannelPage.class);
        controller = Robolectric.buildActivity(ChannelPage.class, link);
        shadowOf(controller.get()).setCallingPackage("com.example.other");
        ChannelPage page = controller.setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> "Aster".equals(text(root, R.id.presenter_name)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.back_home).getVisibility());

        root.findViewById(R.id.back_home).performClick();
        assertTrue(page.isFinishing());
        assertEquals(com.duowan.kiwipad.homepage.Homepage.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> AppConfig2.currentTopSid.getValue() == 0);
    }

    /** Job 5: a tap on another live in the live list tab moves the page to that channel. */
    @Test
    public void liveListTapChangesChannel() throws Exception {
        ChannelPage page = open(ASTER, ASTER, ConnectivityManager.TYPE_WIFI);
        View root = page.getWindow().getDecorView();
        waitFor(() -> "Aster".equals(text(root, R.id.presenter_name)));
        withText(root.findViewById(R.id.tabs), "Live list").performClick();
        waitFor(() -> liveItem(root.findViewById(R.id.message_tab), "Borealis") != null);
        android.widget.ListView list = liveItem(root.findViewById(R.id.message_tab), "Borealis");
        int position = 0;
        while (!"Borealis".equals(nick(list.getItemAtPosition(position)))) {
            position++;
        }
        list.performItemClick(null, position, list.getItemIdAtPosition(position));

        idle(1500); // the switch waits two seconds for another tap
        assertEquals(Integer.valueOf((int) ASTER), AppConfig2.currentTopSid.getValue());
        waitFor(() -> "Borealis".equals(text(root, R.id.presenter_name)));
        assertEquals(Integer.valueOf(82911002), AppConfig2.currentTopSid.getValue());
        assertEquals(82911012L, page.getIntent().getLongExtra("sub_sid", 0));
    }

    /**
     * Job 6: the stream's code-rate list reaches the definition spinner; picking "fluent" asks the
     * media engine for the middle rate and keeps it for the next join; with only two rates that
     * pick is disabled and the spinner goes back.
     */
    @Test
    public void definitionSpinnerSwitchesCodeRate() throws Exception {
        MediaEngine.StreamFormat three = new MediaEngine.StreamFormat();
        three.codeRates = new int[]{500, 1000, 2000};
        three.bitRate = 500;
        MediaEngine.setStreamFormat(ASTER, three);
        MediaEngine.StreamFormat two = new MediaEngine.StreamFormat();
        two.codeRates = new int[]{500, 2000};
        two.bitRate = 500;
        MediaEngine.setStreamFormat(3L, two);
        ChannelPage page = open(ASTER, ASTER, ConnectivityManager.TYPE_WIFI);
        View root = page.getWindow().getDecorView();
        MultiRateModule rates = ServiceLocator.getInstance().getService(MultiRateModule.class);
        android.widget.Spinner spinner = (android.widget.Spinner) root.findViewById(R.id.code_rate);
        waitFor(() -> "Aster".equals(text(root, R.id.presenter_name)));
        try {
            waitFor(() -> rates.hasDefinition(MultiRateModule.INDEX_MEDIUM));
            idle(500);
            spinner.setSelection(2); // fluent
            waitFor(() -> rates.getCommonVideoRate() == 1000);
            assertEquals(MultiRateModule.INDEX_MEDIUM, rates.currentRate());

            ChannelSessionStandIn.unpublishStream(ASTER, ASTER);
            ChannelSessionStandIn.publishStream(ASTER, 3L, 50001, 0);
            waitFor(() -> rates.hasMultiRate() && !rates.hasDefinition(MultiRateModule.INDEX_MEDIUM));
            idle(500);
            int before = spinner.getSelectedItemPosition();
            spinner.setSelection(2);
            idle(500);
            assertEquals(before, spinner.getSelectedItemPosition());
            assertEquals(1000, rates.getCommonVideoRate());
        } finally {
            ChannelSessionStandIn.unpublishStream(ASTER, 3L);
            MediaEngine.setStreamFormat(ASTER, null);
            MediaEngine.setStreamFormat(3L, null);
        }
    }

    /**
     * Job 3, 5 and 7: the app's fullscreen open asks for landscape; the landscape title bar shows
     * the presenter and online count, its settings button opens the settings dialog, whose volume
     * bar sets the music stream's volume, and its exit button opens the landscape live list.
     */
    @Test
    public void landscapeTitleBarOpensSettingsAndLiveList() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        ChannelPage page = open(ASTER, ASTER, ConnectivityManager.TYPE_WIFI, true);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        View bar = page.findViewById(R.id.title_bar_landscape);
        waitFor(() -> "Aster".equals(text(bar, R.id.presenter_name)) && "3200".equals(text(bar, R.id.user_num)));

        bar.findViewById(R.id.setting_tv).performClick();
        idle(500);
        android.app.DialogFragment settings = (android.app.DialogFragment) page.getFragmentManager()
                .findFragmentByTag("SettingDialogFragment");
        assertTrue(settings.getDialog().isShowing());
        android.media.AudioManager audio = (android.media.AudioManager) page.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 0, 0);
        android.widget.SeekBar volume = (android.widget.SeekBar) settings.getDialog().findViewById(R.id.volume_seek);
        volume.setProgress(volume.getMax());
        assertEquals(max, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        settings.dismiss();

        View liveList = page.findViewById(R.id.live_list_landscape);
        assertEquals(View.INVISIBLE, liveList.getVisibility());
        bar.findViewById(R.id.exit_channel).performClick();
        waitFor(() -> liveList.getVisibility() == View.VISIBLE && liveItem(liveList, "Borealis") != null);
        assertFalse(page.isFinishing());
    }

    /**
     * Job 4: opened with the attent extra (as the QR scanner does), a signed-in user subscribes to
     * the presenter at once; the favor button then cancels and subscribes again.
     */
    @Test
    public void attentSubscribesAndFavorToggles() throws Exception {
        startApp(ConnectivityManager.TYPE_WIFI);
        ViewBinder.newInstance(LoginModel.class).userLogin("alice", "alice-pass-1");
        waitFor(BizFacade::isNormalUser);
        ChannelPage page = open(ASTER, ASTER, ConnectivityManager.TYPE_WIFI, false, true);
        View root = page.getWindow().getDecorView();
        View favor = root.findViewById(R.id.favor);
        waitFor(() -> favor.isSelected() && "3".equals(text(root, R.id.favor_count)));
        assertEquals("Aster", text(root, R.id.presenter_name));

        idle(2500); // the button takes one request per two seconds
        favor.performClick();
        waitFor(() -> !favor.isSelected() && "2".equals(text(root, R.id.favor_count)));
        idle(2500);
        favor.performClick();
        waitFor(() -> favor.isSelected() && "3".equals(text(root, R.id.favor_count)));
        ViewBinder.newInstance(LoginModel.class).logOut();
        waitSignedOut();
    }

    // --- helpers ---

    private static ActivityController<ChannelPage> controller;

    /**
     * The page goes as Android would end it, so the next test starts out of any channel: the app
     * clears its channel state before it sends the leave and tells of it (LeaveChannel) after; a
     * leave still on its way would end the next test's channel at the signal server.
     */
    @After
    public void closePage() throws Exception {
        if (controller != null) {
            Left left = new Left();
            Event_Biz.LeaveChannel.register(left, "onLeave");
            controller.pause().stop().destroy();
            controller = null;
            waitFor(() -> left.done);
            Event_Biz.LeaveChannel.unregister(left, "onLeave");
        }
    }

    /** Hears the app's LeaveChannel. */
    public static class Left {
        volatile boolean done;

        public void onLeave() {
            done = true;
        }
    }

    static Application startApp(int networkType) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        StandIns.start();
        AndroidHost.runServices(app);
        idle(1000);
        // a device has been up a while: the clock (which restarts with each test) passes the app's
        // interval gates (two minutes for the live list)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        return app;
    }

    /** Starts the program's side (stand-ins, services), then opens the channel as ChannelNavigator does. */
    static ChannelPage open(long sid, long subSid, int networkType) throws Exception {
        return open(sid, subSid, networkType, false);
    }

    static ChannelPage open(long sid, long subSid, int networkType, boolean fullScreen) throws Exception {
        return open(sid, subSid, networkType, fullScreen, false);
    }

    static ChannelPage open(long sid, long subSid, int networkType, boolean fullScreen, boolean attent) throws Exception {
        return open(sid, subSid, networkType, fullScreen, attent, 1);
    }

    static ChannelPage open(long sid, long subSid, int networkType, boolean fullScreen, boolean attent, int gameId) throws Exception {
        Application app = startApp(networkType);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = null;
        // the navigator drops opens within a second of the last one (uptime, which restarts with each test)
        for (int i = 0; i < 40 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            ChannelNavigator.openChannelPage(home, sid, subSid, "", gameId, fullScreen, attent, "hot", 0, false);
            intent = shadowOf(home).getNextStartedActivity();
        }
        controller = Robolectric.buildActivity(ChannelPage.class, intent).setup();
        AndroidHost.runServices(app);
        return controller.get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Signed out as the signal server sees it: the app drops its login before it sends the logout,
     * which, still on its way, would end the login and channel of whatever comes next there.
     */
    static void waitSignedOut() throws InterruptedException {
        waitFor(() -> !BizFacade.isUserLoggedIn()
                && SignalSdkStandIn.getRow(0, ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal(), 1).length == 0);
    }

    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The list under root that holds the live of this presenter, or null. */
    static android.widget.ListView liveItem(View root, String presenter) {
        if (root instanceof android.widget.ListView) {
            android.widget.ListView list = (android.widget.ListView) root;
            for (int i = 0; i < list.getCount(); i++) {
                if (presenter.equals(nick(list.getItemAtPosition(i)))) {
                    return list;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.widget.ListView found = liveItem(((ViewGroup) root).getChildAt(i), presenter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String nick(Object item) {
        return item instanceof com.duowan.kiwipad.data.Model.Live ? ((com.duowan.kiwipad.data.Model.Live) item).liveNick : null;
    }

    static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The alert over the video: its text, "" while loading, null when none is shown. */
    static String alert(View root) {
        ViewGroup alerts = (ViewGroup) root.findViewById(R.id.alerts_container);
        for (int i = 0; i < alerts.getChildCount(); i++) {
            View child = alerts.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                String t = text(child, R.id.alert_text);
                String recommend = text(child, R.id.name);
                return recommend != null ? "recommend " + recommend : t == null ? "" : t;
            }
        }
        return null;
    }
}
