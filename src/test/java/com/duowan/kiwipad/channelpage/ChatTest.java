package com.duowan.kiwipad.channelpage;

import static com.duowan.kiwipad.channelpage.ChannelPageTest.idle;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.open;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.startApp;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.text;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.waitFor;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import app.core.AppConfig2;
import app.core.BizFacade;
import app.core.ProtoRequest;
import app.core.ViewBinder;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.StandIns;
import com.duowan.kiwipad.channelpage.glbarrage.GLBarrageView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubs.signal.SignalSdkStandIn;

/** Chat on the channel page: the portrait input bar, the message board and the keyword filter. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Job 1 and 3: a signed-in viewer's line goes out through the input bar and shows on the
     * message board; another viewer's line the channel server sends shows
     * too, unless it holds a word of the downloaded keyword list.
     */
    @Test
    public void sendLineAndReceiveOthers() throws Exception {
        startApp(ConnectivityManager.TYPE_WIFI);
        ViewBinder.newInstance(LoginModel.class).userLogin("alice", "alice-pass-1");
        waitFor(BizFacade::isNormalUser);
        ChannelPage page = open(ChannelPageTest.ASTER, ChannelPageTest.ASTER, ConnectivityManager.TYPE_WIFI);
        View root = page.getWindow().getDecorView();
        waitFor(() -> "Aster".equals(text(root, R.id.presenter_name)) && AppConfig2.isFirstRun.getValue());
        withText(root.findViewById(R.id.tabs), page.getString(R.string.tab_chat)).performClick();
        send(root, "  good luck tonight ");
        waitFor(() -> lines(root).contains("good luck tonight"));
        assertEquals("", input(root).getText().toString());

        othersLine(20001, "Pip", "nice play");
        othersLine(20002, "Spammer", "visit cheatlink now");
        waitFor(() -> lines(root).contains("nice play"));
        idle(500);
        assertFalse(lines(root).contains("visit cheatlink now"));
        assertFalse(barrageOn(page)); // portrait shows no barrage
    }

    /** Job 1: an empty line, a signed-out viewer and a channel not joined are refused. */
    @Test
    public void refusedLines() throws Exception {
        ChannelPage page = open(ChannelPageTest.ASTER, ChannelPageTest.ASTER, ConnectivityManager.TYPE_WIFI);
        View root = page.getWindow().getDecorView();
        waitFor(() -> "Aster".equals(text(root, R.id.presenter_name)));
        withText(root.findViewById(R.id.tabs), page.getString(R.string.tab_chat)).performClick();
        idle(500);
        send(root, "hello");
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // sign in to chat
        assertEquals("hello", input(root).getText().toString());
        assertFalse(lines(root).contains("hello"));
        new ChannelPageTest().closePage();

        ViewBinder.newInstance(LoginModel.class).userLogin("alice", "alice-pass-1");
        waitFor(BizFacade::isNormalUser);
        page = open(ChannelPageTest.ASTER, ChannelPageTest.ASTER, ConnectivityManager.TYPE_WIFI);
        View joined = page.getWindow().getDecorView();
        waitFor(() -> AppConfig2.isFirstRun.getValue());
        withText(joined.findViewById(R.id.tabs), page.getString(R.string.tab_chat)).performClick();
        idle(500);
        send(joined, "   ");
        assertEquals(page.getString(R.string.err_empty_text), ShadowToast.getTextOfLatestToast());
        new ChannelPageTest().closePage();

        page = open(82911004L, 82911004L, ConnectivityManager.TYPE_WIFI); // locked: the join fails
        View locked = page.getWindow().getDecorView();
        idle(2000);
        withText(locked.findViewById(R.id.tabs), page.getString(R.string.tab_chat)).performClick();
        idle(500);
        send(locked, "hello");
        assertEquals(page.getString(R.string.joining_channel), ShadowToast.getTextOfLatestToast());
        assertEquals("hello", input(locked).getText().toString());
    }

    /**
     * Job 2: the landscape barrage switch turns barrage off and on, says so, and the choice is
     * kept for the next visit; a line that arrives while it is off doesn't turn it back on.
     */
    @Test
    public void barrageSwitch() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        ChannelPage page = open(ChannelPageTest.ASTER, ChannelPageTest.ASTER, ConnectivityManager.TYPE_WIFI, true);
        View toggle = page.findViewById(R.id.barrage_switch);
        waitFor(() -> AppConfig2.currentTopSid.getValue() != 0);
        assertTrue(toggle.isSelected());
        waitFor(() -> barrageOn(page));

        toggle.performClick();
        assertFalse(toggle.isSelected());
        assertEquals(page.getString(R.string.barrage_turn_off), ShadowToast.getTextOfLatestToast());
        waitFor(() -> !barrageOn(page));
        othersLine(20001, "Pip", "nice play");
        idle(500);
        othersLine(20001, "Pip", "again"); // the renderer holds a line now
        idle(500);
        assertFalse(barrageOn(page));
        new ChannelPageTest().closePage();

        ChannelPage next = open(ChannelPageTest.ASTER, ChannelPageTest.ASTER, ConnectivityManager.TYPE_WIFI, true);
        View again = next.findViewById(R.id.barrage_switch);
        idle(500);
        assertFalse(again.isSelected());
        again.performClick();
        assertTrue(again.isSelected());
        assertEquals(next.getString(R.string.barrage_turn_on), ShadowToast.getTextOfLatestToast());
        waitFor(() -> barrageOn(next));
    }

    /**
     * Job 3: in landscape the board holds incoming lines back; past 20 it drops the ten oldest,
     * and turning to portrait shows what is kept, in order.
     */
    @Test
    public void landscapeQueueKeepsLatest() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        ChannelPage page = open(ChannelPageTest.ASTER, ChannelPageTest.ASTER, ConnectivityManager.TYPE_WIFI, true);
        View root = page.getWindow().getDecorView();
        waitFor(() -> AppConfig2.currentTopSid.getValue() != 0);
        for (int i = 1; i <= 25; i++) {
            othersLine(20000 + i, "Pip", "line " + i);
        }
        idle(1000);
        assertFalse(lines(root).contains("line 25"));

        RuntimeEnvironment.setQualifiers("+port");
        page.onConfigurationChanged(page.getResources().getConfiguration());
        waitFor(() -> lines(root).contains("line 25"));
        List<String> shown = lines(root);
        assertFalse(shown.contains("line 10"));
        assertEquals(shown.indexOf("line 11") + 14, shown.indexOf("line 25"));
    }

    /** Job 3: past a hundred lines the board drops the fifty oldest and keeps the rest in order. */
    @Test
    public void boardDropsOldestLines() throws Exception {
        ChannelPage page = open(ChannelPageTest.ASTER, ChannelPageTest.ASTER, ConnectivityManager.TYPE_WIFI);
        View root = page.getWindow().getDecorView();
        waitFor(() -> "Aster".equals(text(root, R.id.presenter_name)));
        for (int i = 1; i <= 110; i++) {
            othersLine(20000 + i, "Pip", "line " + i);
        }
        waitFor(() -> lines(root).contains("line 110"));
        List<String> shown = lines(root);
        assertEquals(shown.indexOf("line 60") + 50, shown.indexOf("line 110"));
    }

    /**
     * Job 3: moving to another live from the live list tab, the message board drops the last
     * channel's lines and greets the channel joined.
     */
    @Test
    public void boardGreetsChannelJoined() throws Exception {
        ChannelPage page = open(ChannelPageTest.ASTER, ChannelPageTest.ASTER, ConnectivityManager.TYPE_WIFI);
        View root = page.getWindow().getDecorView();
        waitFor(() -> "Aster".equals(text(root, R.id.presenter_name)));
        othersLine(20001, "Pip", "nice play");
        waitFor(() -> lines(root).contains("nice play"));
        withText(root.findViewById(R.id.tabs), "Live list").performClick();
        waitFor(() -> ChannelPageTest.liveItem(root.findViewById(R.id.message_tab), "Borealis") != null);
        ListView list = ChannelPageTest.liveItem(root.findViewById(R.id.message_tab), "Borealis");
        int position = 0;
        while (!"Borealis".equals(ChannelPageTest.nick(list.getItemAtPosition(position)))) {
            position++;
        }
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        waitFor(() -> "Borealis".equals(text(root, R.id.presenter_name)));
        assertEquals(java.util.Arrays.asList(page.getString(R.string.greet_text, 82911002)), lines(root));
    }

    /** The web stand-in is up before the app starts, which fetches the keyword list on start. */
    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @After
    public void leave() throws Exception {
        GiftTest.leaveSignedOut();
    }

    // --- helpers ---

    static EditText input(View root) {
        return (EditText) root.findViewById(R.id.input_bar_container).findViewById(R.id.input_edit);
    }

    static void send(View root, String line) throws InterruptedException {
        input(root).setText(line);
        root.findViewById(R.id.input_bar_container).findViewById(R.id.send_button).performClick();
        idle(300);
    }

    /** Another viewer's line, as the channel server sends it (ProtoMessages.PubTextMessage). */
    static void othersLine(int uid, String nick, String line) throws Exception {
        ProtoRequest out = new ProtoRequest();
        out.pushInt(uid);
        out.pushBytes32(nick.getBytes("UTF-8"));
        out.pushBytes32(line.getBytes("UTF-8"));
        SignalSdkStandIn.postEvent(1, 3, out.g());
    }

    /** Whether the barrage renderer is armed: it draws the lines that reach it. */
    static boolean barrageOn(ChannelPage page) {
        GLBarrageView view = (GLBarrageView) page.findViewById(R.id.gl_barrage_view);
        return ReflectionHelpers.<Boolean>getField(GLBarrageView.getRenderer(view), "armed");
    }

    /** The texts of the message board's rows, as its adapter binds them. */
    static List<String> lines(View root) {
        List<String> out = new ArrayList<String>();
        ListView board = (ListView) root.findViewById(R.id.channel_chat_browser);
        if (board == null) {
            return out;
        }
        ListAdapter adapter = board.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, board);
            out.add(text(row, R.id.animation_message));
        }
        return out;
    }
}
