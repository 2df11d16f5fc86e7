package com.duowan.kiwipad.channelpage;

import static com.duowan.kiwipad.channelpage.ChannelPageTest.idle;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.text;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.waitFor;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import com.duowan.kiwipad.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Betting on the channel's game from the landscape page. */
@RunWith(RobolectricTestRunner.class)
public class GamblingTest {

    /**
     * Job 7: the channel's game shows its button; the betting page lists the game with its odds;
     * a side picked and an amount typed on the key pad go to the betting service, and the bet
     * comes back as the user's bet on that side.
     */
    @Test
    public void betOnChannelGame() throws Exception {
        ChannelPage page = GiftTest.enter("alice", "alice-pass-1");
        View root = openBetting(page);
        assertEquals("Blue", text(root, R.id.vs1_title));
        assertEquals("Odds 1.5", text(root, R.id.vs1_bet_odds));
        assertEquals("Odds 2.5", text(root, R.id.vs2_bet_odds));

        root.findViewById(R.id.vs1).performClick();
        type(page, root, "100");
        assertEquals("100", text(root, R.id.bet_number));
        assertEquals("Expected earning: 142", text(root, R.id.expected_earning)); // 100 x 1.5 less 5%
        root.findViewById(R.id.place_order).performClick();
        waitFor(() -> "My bet: 100".equals(text(root, R.id.vs1_my_bet)));
        assertEquals("Bet placed: 100 white beans", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Job 7 rules: no side picked is refused; an amount past 9,999,999 is cut with a tip; more
     * than the user's beans asks for a recharge and sends nothing.
     */
    @Test
    public void betAmountRules() throws Exception {
        ChannelPage page = GiftTest.enter("alice", "alice-pass-1");
        View root = openBetting(page);
        idle(1000);
        String before = text(root, R.id.vs1_my_bet);
        type(page, root, "100");
        root.findViewById(R.id.place_order).performClick();
        assertEquals(page.getString(R.string.gambling_no_bet_vs), ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.vs1).performClick();
        type(page, root, "00000"); // 10,000,000
        assertEquals(page.getString(R.string.bet_max, 9999999), ShadowToast.getTextOfLatestToast());
        assertEquals("1000000", text(root, R.id.bet_number));
        root.findViewById(R.id.place_order).performClick();
        idle(500);
        assertEquals(page.getString(R.string.bet_failed_not_enough_money),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message));
        idle(1000);
        assertEquals(before, text(root, R.id.vs1_my_bet));
    }

    /** The betting page's exchange opens the coin exchange for the game's beans (white: silver). */
    @Test
    public void exchangeFromBetting() throws Exception {
        ChannelPage page = GiftTest.enter("alice", "alice-pass-1");
        withText(openBetting(page), "Exchange").performClick();
        android.content.Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(com.duowan.kiwipad.simpleactivity.Exchange.class.getName(), next.getComponent().getClassName());
        assertEquals(false, next.getBooleanExtra("is_gold", true));
    }

    static View openBetting(ChannelPage page) throws Exception {
        View root = page.getWindow().getDecorView();
        View button = root.findViewById(R.id.gambling_button);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        waitFor(() -> "Who wins game 1".equals(text(root, R.id.bet_title)));
        return root;
    }

    /** Types the digits on the bet amount's key pad. */
    static void type(ChannelPage page, View root, String digits) throws InterruptedException {
        root.findViewById(R.id.bet_number).performClick();
        idle(300);
        PopupWindow pad = shadowOf(page.getApplication()).getLatestPopupWindow();
        for (char c : digits.toCharArray()) {
            withText(pad.getContentView(), String.valueOf(c)).performClick();
        }
    }

    @After
    public void leave() throws Exception {
        GiftTest.leaveSignedOut();
    }
}
