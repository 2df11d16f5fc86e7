package com.duowan.kiwipad.channelpage;

import static com.duowan.kiwipad.channelpage.ChannelPageTest.idle;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.open;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.startApp;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.text;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import app.core.AppConfig2;
import app.core.BizFacade;
import app.core.ViewBinder;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Gifts (props) from the landscape props bar. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    /**
     * Job 4 and 3: a viewer with beans picks a gift and a count in the props bar, confirms the
     * bean payment, and the gift given reaches the message board under the viewer's nick, kept in
     * the landscape queue until the page turns to portrait.
     */
    @Test
    public void giftConfirmedShowsOnBoard() throws Exception {
        ChannelPage page = enter("giver", "giver-pass-13");
        View root = page.getWindow().getDecorView();
        sendFirstGift(root);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.pay_with_bean_confirm), text(confirm.getWindow().getDecorView(), R.id.dialog_title));
        confirm.findViewById(R.id.right_button).performClick();
        idle(2000);
        assertTrue(ChatTest.lines(root).stream().noneMatch(l -> l != null && l.contains(" × ")));

        RuntimeEnvironment.setQualifiers("+port");
        page.onConfigurationChanged(page.getResources().getConfiguration());
        waitFor(() -> ChatTest.lines(root).stream().anyMatch(l -> l != null && l.contains(" × ")));
        java.util.List<String> lines = ChatTest.lines(root);
        int row = 0;
        while (lines.get(row) == null || !lines.get(row).contains(" × ")) {
            row++;
        }
        android.widget.ListView board = (android.widget.ListView) root.findViewById(R.id.channel_chat_browser);
        assertTrue(text(board.getAdapter().getView(row, null, board), R.id.title).startsWith("Gemma ")); // users.json 10013
    }

    /** Job 4: without the beans the server refuses the gift, and the page offers a recharge. */
    @Test
    public void notEnoughBeansOffersRecharge() throws Exception {
        ChannelPage page = enter("payer", "payer-pass-12");
        View root = page.getWindow().getDecorView();
        sendFirstGift(root);
        Dialog first = ShadowDialog.getLatestDialog();
        if (page.getString(R.string.pay_with_bean_confirm).equals(text(first.getWindow().getDecorView(), R.id.dialog_title))) {
            first.findViewById(R.id.right_button).performClick();
        }
        waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(page.getString(R.string.try_after_recharge),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message));
    }

    /**
     * Job 4 rules: the bar sends nothing until a gift is picked; a signed-out viewer is asked to
     * sign in first.
     */
    @Test
    public void propsChecks() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        ChannelPage page = open(ChannelPageTest.ASTER, ChannelPageTest.ASTER, ConnectivityManager.TYPE_WIFI, true);
        View root = page.getWindow().getDecorView();
        waitFor(() -> AppConfig2.networkType.getValue() != 0);
        root.findViewById(R.id.props_message).performClick();
        idle(500);
        View bar = root.findViewById(R.id.props_bar);
        bar.findViewById(R.id.send_button).performClick();
        assertEquals(page.getString(R.string.please_select_props), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        sendFirstGift(root);
        assertEquals(page.getString(R.string.send_props_after_login),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message));
    }

    @After
    public void leave() throws Exception {
        GiftTest.leaveSignedOut();
    }

    /** Closes the page and signs the user out. */
    static void leaveSignedOut() throws Exception {
        new ChannelPageTest().closePage();
        if (BizFacade.isUserLoggedIn()) {
            ViewBinder.newInstance(LoginModel.class).logOut();
            ChannelPageTest.waitSignedOut();
        }
    }

    static ChannelPage enter(String user, String password) throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        startApp(ConnectivityManager.TYPE_WIFI);
        ViewBinder.newInstance(LoginModel.class).userLogin(user, password);
        waitFor(BizFacade::isNormalUser);
        ChannelPage page = open(ChannelPageTest.ASTER, ChannelPageTest.ASTER, ConnectivityManager.TYPE_WIFI, true);
        waitFor(() -> AppConfig2.networkType.getValue() != 0 && AppConfig2.isFirstRun.getValue());
        return page;
    }

    /** Opens the props bar, picks the first gift with the default count and sends it. */
    static void sendFirstGift(View root) throws InterruptedException {
        root.findViewById(R.id.props_message).performClick();
        idle(500);
        View bar = root.findViewById(R.id.props_bar);
        GridView grid = grid(bar.findViewById(R.id.props_pager));
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        bar.findViewById(R.id.send_button).performClick();
        idle(500);
    }

    static GridView grid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }
}
