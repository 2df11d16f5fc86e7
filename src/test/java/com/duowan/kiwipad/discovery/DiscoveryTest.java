package com.duowan.kiwipad.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.recordervedio.VideoShowActivity;
import com.duowan.kiwipad.simpleactivity.MessageList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    /** The Discovery page: its sections (position 1) and scroll items (position 2); the native video-show item opens VideoShowActivity, the messages item the MessageList of the message feed's column. */
    @Test
    public void discoveryShowsSectionsAndOpensNativeItem() throws Exception {
        HomeScreen.prepare();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new Discovery()).commitNow();
        View root = host.getWindow().getDecorView();
        assertNotNull(HomeScreen.waitForText(root, "Messages"));
        HomeScreen.clickableParent(HomeScreen.waitForText(root, "Video show")).performClick(); // id 10003

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(VideoShowActivity.class.getName(), started.getComponent().getClassName());

        HomeScreen.waitFor(() -> app.core.DynamicActivityState.messageTip.getValue() != null); // the feed's answer
        HomeScreen.clickListItem(root, "Messages"); // id 10001
        started = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageList.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("message_cid"));
    }
}
