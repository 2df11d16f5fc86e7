package com.duowan.kiwipad.channelpage;

import static com.duowan.kiwipad.channelpage.ChannelPageTest.ASTER;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.alert;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.idle;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.open;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.text;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import app.core.AppConfig2;
import app.core.OmxConfig;
import app.core.ProtoRequest;
import app.core.ServiceLocator;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;
import com.duowan.kiwipad.channelpage.interactarea.LandscapeGuideView;
import com.duowan.kiwipad.channelpage.supernatant.framelosstips.FrameLossTips;
import com.duowan.mobile.mediaproxy.YVideoView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.media.MediaEngine;
import stubs.signal.SignalSdkStandIn;

/** Rules of the channel page that its jobs rest on: landscape controls, join failures, kicks. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {

    static final long LOCKED = 82911004L; // signal.json lockedChannels; lives.json: the only live of game 3

    /**
     * Landscape: the first visit shows the guide, which holds the controls up; once it is closed
     * the title bar hides after 8 s, and a tap on the video shows it for another 8 s.
     */
    @Test
    public void landscapeGuideThenControlsAutoHide() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        ChannelPage page = open(ASTER, ASTER, ConnectivityManager.TYPE_WIFI, true);
        LandScapeView land = (LandScapeView) page.findViewById(R.id.land_scape_view);
        View bar = land.findViewById(R.id.title_bar_landscape);
        View guide = LandScapeView.getGuide(land);
        assertTrue(guide instanceof LandscapeGuideView);
        idle(9000);
        assertEquals(View.VISIBLE, bar.getVisibility());

        guide.performClick();
        idle(7500);
        assertEquals(View.VISIBLE, bar.getVisibility());
        idle(1000);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        tap(page.findViewById(R.id.touch_view));
        assertEquals(View.VISIBLE, bar.getVisibility());
        idle(7500);
        assertEquals(View.VISIBLE, bar.getVisibility());
        idle(1000);
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    /**
     * A locked channel, opened from its game's list where it is the only live: the join fails
     * (code 6), there is no other live to recommend, so the video area says the channel is locked;
     * its button leaves the page.
     */
    @Test
    public void lockedChannelAlertLeaves() throws Exception {
        ChannelPage page = open(LOCKED, 82911044L, ConnectivityManager.TYPE_WIFI, false, false, 3);
        View root = page.getWindow().getDecorView();
        waitFor(() -> page.getString(R.string.encrypt_channel).equals(alert(root)));
        assertEquals(Integer.valueOf(0), AppConfig2.currentTopSid.getValue());

        View alerts = root.findViewById(R.id.alerts_container);
        for (int i = 0; i < ((ViewGroup) alerts).getChildCount(); i++) {
            View child = ((ViewGroup) alerts).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                ((ViewGroup) child.findViewById(R.id.alert_btns_container)).getChildAt(0).performClick();
            }
        }
        assertTrue(page.isFinishing());
    }

    /** The channel server's kick (10018) leaves the page with the "joined elsewhere" notice. */
    @Test
    public void kickOutLeavesPage() throws Exception {
        ChannelPage page = open(ASTER, ASTER, ConnectivityManager.TYPE_WIFI);
        View root = page.getWindow().getDecorView();
        waitFor(() -> "Aster".equals(text(root, R.id.presenter_name)));

        SignalSdkStandIn.postEvent(1, 10018, new ProtoRequest().g());
        waitFor(page::isFinishing);
        assertEquals(page.getString(R.string.kicked_joinchannel_other), ShadowToast.getTextOfLatestToast());
        waitFor(() -> AppConfig2.currentTopSid.getValue() == 0);
    }

    /**
     * The settings' hardware-decode switch (omx.json lists the device as supported): the player is
     * rebuilt for the hardware decoder, the page leaves the channel and joins it again a second
     * later; switching back rebuilds it for the software decoder the same way.
     */
    @Test
    public void hardDecodeSwitchRebuildsAndRejoins() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        ChannelPage page = open(ASTER, ASTER, ConnectivityManager.TYPE_WIFI, true);
        View bar = page.findViewById(R.id.title_bar_landscape);
        waitFor(() -> "Aster".equals(text(bar, R.id.presenter_name)));

        for (boolean hardware : new boolean[] {true, false}) {
            View before = renderView(page);
            bar.findViewById(R.id.setting_tv).performClick();
            idle(500);
            android.app.DialogFragment settings = (android.app.DialogFragment) page.getFragmentManager()
                    .findFragmentByTag("SettingDialogFragment");
            settings.getDialog().findViewById(R.id.omx).performClick();
            waitFor(() -> renderView(page) != before && AppConfig2.currentTopSid.getValue() == 0);
            assertEquals(hardware, OmxConfig.isSwitchOn());
            assertEquals(page.getString(R.string.hard_decode_switch), ShadowToast.getTextOfLatestToast());
            waitFor(() -> AppConfig2.currentTopSid.getValue() == (int) ASTER);
        }
    }

    /**
     * Frame-loss tips: in landscape, while a multi-rate stream plays every frame nothing is shown;
     * once the network loses a third of its frames two seconds running, MultiRateModule reports
     * the loss and the page offers the tip for switching the rate.
     */
    @Test
    public void frameLossShowsRateTips() throws Exception {
        MediaEngine.StreamFormat lossy = new MediaEngine.StreamFormat();
        lossy.codeRates = new int[] {500, 1000, 2000};
        lossy.frameRate = 60;
        MediaEngine.setStreamFormat(ASTER, lossy);
        RuntimeEnvironment.setQualifiers("+land");
        ChannelPage page = open(ASTER, ASTER, ConnectivityManager.TYPE_WIFI, true);
        waitFor(() -> "Aster".equals(text(page.findViewById(R.id.title_bar_landscape), R.id.presenter_name)));
        MultiRateModule rates = ServiceLocator.getInstance().getService(MultiRateModule.class);
        try {
            waitFor(rates::hasMultiRate);
            for (int i = 0; i < 25; i++) {
                idle(100);
                Thread.sleep(100); // the engine counts frames each real second
            }
            assertFalse(latestPopup() instanceof FrameLossTips);

            lossy.lostFrames = 20;
            waitFor(() -> latestPopup() instanceof FrameLossTips);
            FrameLossTips tips = (FrameLossTips) latestPopup();
            assertTrue(tips.isShowing());
            assertEquals(FrameLossTips.TYPE_RATE, FrameLossTips.getType(tips));
        } finally {
            MediaEngine.setStreamFormat(ASTER, null);
        }
    }

    static android.widget.PopupWindow latestPopup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The player's video view (a YVideoView, which the canvas and hardware renderers both show). */
    static View renderView(ChannelPage page) {
        ViewGroup player = (ViewGroup) page.findViewById(R.id.video_player);
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof YVideoView) {
                return player.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger's single tap on the view, confirmed once the double-tap time has passed. */
    static void tap(View view) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(400);
    }

    @After
    public void closePage() throws Exception {
        new ChannelPageTest().closePage();
    }
}
