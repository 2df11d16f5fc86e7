package com.duowan.kiwipad.channelpage;

import static com.duowan.kiwipad.channelpage.ChannelPageTest.idle;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.text;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import app.core.BizFacade;
import app.core.DynamicActivityState;
import app.core.ViewBinder;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The watch-and-get ticket of the dynamic activity tasks, on the landscape page. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    /**
     * Job 6: the activity server's ticket task (signal.json: reported after 60 s of video) shows
     * the ticket once the presenter's video starts. Signed out, it asks the viewer to sign in and
     * watch a minute. Signed in, it counts down; a tap before the end tells the time left, a tap
     * at the end reports the task finished: the ticket goes, and the server leaves it out when the
     * app asks for its tasks again an hour later.
     */
    @Test
    public void ticketAfterWatching() throws Exception {
        ChannelPageTest.startApp(ConnectivityManager.TYPE_WIFI);
        ViewBinder.newInstance(LoginModel.class).userLogin("alice", "alice-pass-1");
        waitFor(BizFacade::isNormalUser);
        ViewBinder.newInstance(LoginModel.class).logOut();
        ChannelPageTest.waitSignedOut();
        RuntimeEnvironment.setQualifiers("+land");
        ChannelPage out = ChannelPageTest.open(ChannelPageTest.ASTER, ChannelPageTest.ASTER, ConnectivityManager.TYPE_WIFI, true);
        View root = out.getWindow().getDecorView();
        waitFor(() -> out.getString(R.string.login_get).equals(text(root, R.id.count_down)));
        root.findViewById(R.id.layout).performClick();
        assertEquals("Watch for 1 minutes after signing in to get a ticket", text(dialog(out, "LoginGetTicketDialog"), R.id.login_tips));
        new ChannelPageTest().closePage();

        ChannelPage page = GiftTest.enter("alice", "alice-pass-1");
        View ticket = page.getWindow().getDecorView();
        waitFor(() -> "00:59".equals(text(ticket, R.id.count_down)));
        ticket.findViewById(R.id.layout).performClick();
        assertEquals("Get a ticket", text(dialog(page, "GetTicketDialog"), R.id.title));
        assertEquals("00:59 left", text(dialog(page, "GetTicketDialog"), R.id.ticket_content));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(page.getString(R.string.click_get), text(ticket, R.id.count_down));
        ticket.findViewById(R.id.layout).performClick();
        assertEquals(View.GONE, ticket.findViewById(R.id.layout).getVisibility());
            idle(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1)); // the app asks for its tasks again
            idle(2000);
            assertNull(DynamicActivityState.channelLeftInfo.getValue());
            assertEquals(View.GONE, ticket.findViewById(R.id.layout).getVisibility());
    }

    static View dialog(ChannelPage page, String tag) throws InterruptedException {
        idle(300);
        DialogFragment dialog = (DialogFragment) page.getFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getDialog().getWindow().getDecorView();
    }

    @After
    public void leave() throws Exception {
        GiftTest.leaveSignedOut();
    }
}
