package com.duowan.kiwipad.simpleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import app.core.ChannelNavigator;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.StandIns;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Job 2: the feedback form (as ChannelNavigator.openFeedback starts it) posts the text with the
     * log; at the next start the developers' reply served for it shows as a notice.
     */
    @Test
    public void feedbackReachesServerAndReplyComesBack() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        AndroidHost.runServices(app);
        Feedback feedback = Robolectric.buildActivity(Feedback.class, new Intent(app, Feedback.class)).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("the picture stalls");
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertTrue(feedback.isFinishing());
        String stored = stored("[fb]the picture stalls");
        assertTrue(stored, stored.contains("[fb]the picture stalls"));
        assertTrue(stored, stored.contains("\"logtype\":\"feedback\""));

        // the app starts again, within the days it asks for replies after a feedback
        app.onCreate();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 250 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.feedback_reply), shadowOf(notice).getContentTitle().toString());
        assertEquals("Thanks, the stall is fixed in the next version.", shadowOf(notice).getContentText().toString());
        assertEquals(Feedback.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Opened from the channel page's settings, the feedback carries the channel's sids and presenter. */
    @Test
    public void feedbackFromChannelCarriesSids() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        AndroidHost.runServices(app);
        Activity channelPage = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelNavigator.openFeedbackWithSids(channelPage);
        Feedback feedback = Robolectric.buildActivity(Feedback.class, shadowOf(channelPage).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("no sound");
        feedback.findViewById(R.id.feedback_submit).performClick();
        String stored = stored("[fb]no sound topSid: ");
        assertTrue(stored, stored.contains("[fb]no sound topSid: 0 subSid: 0 presenter: "));
    }

    /** The feedback server's records once they hold the text (or after five seconds). */
    private static String stored(String text) throws Exception {
        String stored = "";
        for (int i = 0; i < 250 && !stored.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            InputStream in = new URL("http://feedback.example/list").openStream();
            stored = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
        }
        return stored;
    }
}
