package com.duowan.kiwipad.channelpage;

import static com.duowan.kiwipad.channelpage.ChannelPageTest.idle;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.text;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.core.DynamicActivityState;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.channelwidgets.view.TreasureBox;
import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The treasure box of free beans on the landscape page. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxTest {

    /**
     * Job 5: once the presenter's video starts, a signed-in viewer with chances left gets a box
     * that counts down three to four minutes among the controls a tap on the video hides and
     * brings back; opened early it tells the time left, opened at 00:00 it gives 50 white beans and the
     * next box counts 09:30.
     */
    @Test
    public void boxGivesBeansAfterCountdown() throws Exception {
        ChannelPage page = GiftTest.enter("alice", "alice-pass-1");
        TreasureBox box = (TreasureBox) page.findViewById(R.id.present_box);
        waitFor(() -> box.getVisibility() == View.VISIBLE && !"00:00".equals(TreasureBox.getCurrentTime(box)));
        View controls = page.findViewById(R.id.right_controls);
        LandScapeView.getGuide((LandScapeView) page.findViewById(R.id.land_scape_view)).performClick(); // first visit's guide
        tap(page.findViewById(R.id.touch_view)); // hides the controls
        assertEquals(0f, controls.getAlpha(), 0f);
        assertFalse(box.isClickable());
        tap(page.findViewById(R.id.touch_view)); // and brings them back
        assertEquals(1f, controls.getAlpha(), 0f);
        assertTrue(box.isClickable());
        long beans = DynamicActivityState.minerStartTime.getValue();
        box.performClick();
        idle(500);
        assertTrue(info(page, R.id.treasure_info1).startsWith(page.getString(R.string.remain_time_award)));

        for (int i = 0; i < 10 && !"00:00".equals(TreasureBox.getCurrentTime(box)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        }
        assertEquals("00:00", TreasureBox.getCurrentTime(box));
        box.performClick();
        String got = page.getString(R.string.got_present) + "50" + page.getString(R.string.white_bean);
        waitFor(() -> got.equals(info(page, R.id.treasure_info1)));
        // the next box counts from 9:30; its first tick may already read 09:29
        assertTrue(info(page, R.id.treasure_info2).matches(page.getString(R.string.remain_next_award) + "09:(30|29)"));
        waitFor(() -> DynamicActivityState.minerStartTime.getValue() == beans + 50);
    }

    /** A single tap, as the video area's gesture detector takes it. */
    static void tap(View v) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(500);
    }

    /** A line of the free-beans dialog. */
    static String info(ChannelPage page, int id) {
        DialogFragment dialog = (DialogFragment) page.getFragmentManager().findFragmentByTag("GetBeanDialog");
        assertTrue(dialog.getDialog().isShowing());
        return text(dialog.getDialog().getWindow().getDecorView(), id);
    }

    @After
    public void leave() throws Exception {
        GiftTest.leaveSignedOut();
    }
}
