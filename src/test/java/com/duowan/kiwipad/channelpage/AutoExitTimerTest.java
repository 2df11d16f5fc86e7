package com.duowan.kiwipad.channelpage;

import static com.duowan.kiwipad.channelpage.ChannelPageTest.ASTER;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.idle;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.text;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import app.core.AppConfig2;
import com.duowan.kiwipad.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoExitTimerTest {

    /**
     * Job 7: the settings' auto-exit switch starts the timer with the first option (15 minutes);
     * 30 s before the end the page warns with the seconds left, at the end it says it leaves, and
     * 3 s later the page leaves the channel.
     */
    @Test
    public void timerFromSettingsLeavesChannel() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        ChannelPage page = ChannelPageTest.open(ASTER, ASTER, ConnectivityManager.TYPE_WIFI, true);
        View bar = page.findViewById(R.id.title_bar_landscape);
        waitFor(() -> "Aster".equals(text(bar, R.id.presenter_name)));
        bar.findViewById(R.id.setting_tv).performClick();
        idle(500);
        android.app.DialogFragment settings = (android.app.DialogFragment) page.getFragmentManager()
                .findFragmentByTag("SettingDialogFragment");
        // with the switch off, picking a time starts no countdown
        View panel = settings.getDialog().getWindow().getDecorView();
        ((android.widget.SeekBar) panel.findViewById(R.id.auto_exit_time_picker)).setProgress(1);
        idle(2000);
        assertEquals("", text(panel, R.id.auto_exit_remaining));
        ((android.widget.SeekBar) panel.findViewById(R.id.auto_exit_time_picker)).setProgress(0);
        settings.getDialog().findViewById(R.id.auto_exit_switch).performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14 * 60 + 31));
        assertEquals("Leaving the channel in 29 seconds", dialogText());
        assertFalse(page.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(page.getString(R.string.auto_exit_do_exit_text), dialogText());
        assertFalse(page.isFinishing());
        idle(3000);
        assertTrue(page.isFinishing());
        waitFor(() -> AppConfig2.currentTopSid.getValue() == 0);
    }

    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return text(dialog.getWindow().getDecorView(), R.id.dialog_content_view);
    }

    @After
    public void closePage() throws Exception {
        new ChannelPageTest().closePage();
    }
}
