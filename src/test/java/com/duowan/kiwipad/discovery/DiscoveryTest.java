package com.duowan.kiwipad.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.recordervedio.VideoShowActivity;
import com.duowan.kiwipad.simpleactivity.MessageList;

import app.core.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    /** Homepage's Discovery column: its sections (position 1) and scroll items (position 2); the native video-show item opens VideoShowActivity, the messages item the MessageList of the message feed's column; the companion app's check ran, and its row shows the tip of the message panel's answer. */
    @Test
    public void discoveryShowsSectionsAndOpensNativeItem() throws Exception {
        Homepage host = HomeScreen.homepage();
        View root = HomeScreen.discovery(host);
        assertNotNull(HomeScreen.waitForText(root, "Messages"));
        assertNotNull(HomeScreen.waitForText(root, "3 new topics")); // id 10002, miner.json's redDotTips
        HomeScreen.clickableParent(HomeScreen.waitForText(root, "Video show")).performClick(); // id 10003

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(VideoShowActivity.class.getName(), started.getComponent().getClassName());

        HomeScreen.waitFor(() -> app.core.DynamicActivityState.messageTip.getValue() != null); // the feed's answer
        HomeScreen.clickListItem(root, "Messages"); // id 10001
        started = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageList.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("message_cid"));

        HomeScreen.waitFor(() -> "http://downloads.example/m/mobile.apk".equals(UpdateManager.apkUrl)); // Discovery.onCreate's check
    }
}
