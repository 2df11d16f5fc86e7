package com.duowan.kiwipad.simpleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.KiwiApplication;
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

import app.core.FeedbackClient;
import app.core.FeedbackReplyListener;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** Job 2: the feedback form (as ChannelNavigator.openFeedback starts it) posts the text with the log. */
    @Test
    public void feedbackReachesServer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        AndroidHost.runServices(app);
        Feedback feedback = Robolectric.buildActivity(Feedback.class, new Intent(app, Feedback.class)).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("the picture stalls");
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertTrue(feedback.isFinishing());
        String stored = "";
        for (int i = 0; i < 250 && !stored.contains("[fb]the picture stalls"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            InputStream in = new URL("http://feedback.example/list").openStream();
            stored = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
        }
        assertTrue(stored, stored.contains("[fb]the picture stalls"));
        assertTrue(stored, stored.contains("\"logtype\":\"feedback\""));
    }

    /** The developers' reply, fetched the way KiwiApplication does after a recent feedback, shows as a notice. */
    @Test
    public void developerReplyNotice() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        new FeedbackClient(app).getSession().fetchReplies(new FeedbackReplyListener((KiwiApplication) app));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 250 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.feedback_reply), shadowOf(notice).getContentTitle().toString());
        assertEquals("Thanks, the stall is fixed in the next version.", shadowOf(notice).getContentText().toString());
    }
}
