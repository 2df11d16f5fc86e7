package com.duowan.kiwipad.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.recordervedio.VideoShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    /** The Discovery page: its sections (position 1) and scroll items (position 2); the native video-show item opens VideoShowActivity. */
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
    }
}
