package com.duowan.kiwipad.homepage.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.homepage.ScheduleState;
import com.duowan.kiwipad.homepage.tab.widget.BannerView;

import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import app.core.AppConfig;
import app.core.AppConfig2;
import app.core.BizFacade;
import app.core.EventBus;
import app.core.EventCallback;
import app.core.ViewBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotLiveTest {

    /** Homepage opens on the recommend tab: the pad_recommend cards and the hot lives grouped by game; a tap opens the live. */
    @Test
    public void recommendTabShowsListsAndOpensLive() throws Exception {
        Homepage home = HomeScreen.homepage();
        View root = home.getWindow().getDecorView();
        HomeScreen.waitForText(root, "New expansion decks"); // a pad_recommend card (index.json)
        HomeScreen.waitForText(root, "League Arena");        // header of the hot lives of game 1

        ListView list = (ListView) home.findViewById(android.R.id.list);
        list.setSelection(2); // the row of game 1's hot lives
        HomeScreen.idle();
        View card = null;
        for (android.widget.TextView text : HomeScreen.texts(list)) {
            View parent = HomeScreen.clickableParent(text);
            if ("Ranked climb tonight".contentEquals(text.getText()) && parent.getTag() instanceof Model.Live) {
                card = parent; // the hot live's card, not the recommend card of the same room
            }
        }
        card.performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ChannelPage.class.getName(), started.getComponent().getClassName());
        assertEquals(82911001L, started.getLongExtra("sid", 0));
        assertEquals(82911001L, started.getLongExtra("sub_sid", 0));
        assertEquals(1, started.getIntExtra("game_id", 0));
    }

    /** Signed in: the banner pager (auto-scrolls; a tap opens the banner's channel) and the schedules, reserved and cancelled on the server. */
    @Test
    public void bannersAndSchedules() throws Exception {
        HomeScreen.signedOut();
        ViewBinder.newInstance(LoginModel.class).userLogin("alice", "alice-pass-1"); // uid 10001, reserved act 9001
        HomeScreen.waitFor(() -> BizFacade.isUserLoggedIn() && AppConfig2.loginState.getValue() == 10001);
        RegStates states = new RegStates();
        EventBus.register(DataModel.class, states);
        Homepage home = HomeScreen.homepage();
        View root = home.getWindow().getDecorView();

        BannerView banner = (BannerView) home.findViewById(R.id.banner);
        HomeScreen.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) banner.findViewById(R.id.banner_view_pager);
        assertEquals(2, BannerView.getPaths(banner).size()); // banners.json
        int first = pager.getCurrentItem();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick(); // the page shown: banner 0, channel://82911001/82911001
            }
        }
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelPage.class.getName(), started.getComponent().getClassName());
        assertEquals(82911001L, started.getLongExtra("sid", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(first + 1, pager.getCurrentItem());

        ListView list = (ListView) home.findViewById(android.R.id.list);
        HomeScreen.waitFor(() -> list.getCount() > 2);
        list.setSelection(1); // the schedules row, after the pad_recommend cards
        ScheduleState reserved = stateOf(HomeScreen.waitForText(root, "Spring final"));
        ScheduleState free = stateOf(HomeScreen.waitForText(root, "Card masters"));
        HomeScreen.waitFor(() -> states.answered.contains(9001) && states.answered.contains(9002)); // both asked first
        HomeScreen.waitFor(() -> "Reminder set".contentEquals(reserved.getText()) && "Remind me".contentEquals(free.getText()));
        free.performClick();
        HomeScreen.waitFor(() -> "Reminder set".contentEquals(free.getText()));
        assertTrue(checkReg(9002).contains("\"isReserved\":true"));
        free.performClick();
        HomeScreen.waitFor(() -> "Remind me".contentEquals(free.getText()));
        assertTrue(checkReg(9002).contains("\"isReserved\":false"));
    }

    /** Notes the acts whose registration state the server answered (event 7). */
    public static class RegStates extends EventCallback {
        final Set<Integer> answered = Collections.synchronizedSet(new HashSet<Integer>());

        @EventBus.Subscribe(type = 7)
        public void onRegState(int baid, boolean reged) {
            answered.add(baid);
        }
    }

    private static ScheduleState stateOf(View name) {
        return (ScheduleState) ((View) name.getParent()).findViewById(R.id.state);
    }

    /** The server's answer for the user's reservation of an act. */
    private static String checkReg(int aid) throws Exception {
        URL url = new URL(AppConfig.API_HOST_BASE + "/a/checkReg?aid=" + aid + "&uid=10001");
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
