package com.duowan.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.duowan.ark.jni.BreakPad;
import com.duowan.kiwipad.homepage.HomeScreen;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.core.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /** A native crash is flagged at once and reported, with the logs, by the start-up tasks five minutes in. */
    @Test
    public void nativeCrashIsReportedWithLogs() throws Exception {
        android.app.Application app = HomeScreen.prepare();
        BreakPad.nativeCrash();
        assertTrue(PreferenceStore.getInstance(app).getBoolean("need_report_breakpad", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        String stored = "";
        for (int i = 0; i < 250 && !stored.contains("[breakpad]"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            InputStream in = new URL("http://feedback.example/list").openStream();
            stored = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
        }
        assertTrue(stored, stored.contains("[breakpad]"));
        assertTrue(!PreferenceStore.getInstance(app).getBoolean("need_report_breakpad", true));
    }

    /**
     * An uncaught exception passes the app's handler, which keeps it; the start-up tasks five minutes in send it as a
     * crash report, then a feedback report with the logs under its summary, and forget it.
     */
    @Test
    public void javaCrashIsReportedWithLogs() throws Exception {
        android.app.Application app = HomeScreen.prepare();
        Thread crashing = new Thread(new Runnable() {
            public void run() {
                throw new IllegalStateException("bad state");
            }
        });
        crashing.start();
        crashing.join();
        assertEquals("java.lang.IllegalStateException: bad state",
                PreferenceStore.getInstance(app).getString("UncaughtException", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        String crash = "\"logtype\":\"crash\"";
        String feedback = "\"feedback\":\"java.lang.IllegalStateException\"";
        String stored = "";
        for (int i = 0; i < 250 && !(stored.contains(crash) && stored.contains(feedback)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            InputStream in = new URL("http://feedback.example/list").openStream();
            stored = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
        }
        assertTrue(stored, stored.contains(crash) && stored.contains(feedback));
        assertEquals("", PreferenceStore.getInstance(app).getString("UncaughtException", ""));
    }
}
