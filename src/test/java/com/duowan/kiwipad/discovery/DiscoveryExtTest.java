package com.duowan.kiwipad.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.simpleactivity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryExtTest {

    /** DiscoveryExt (as openDiscovery starts it): the flow items (position 3) of the discovery list; a web item opens WebActivity with its title and URL. */
    @Test
    public void discoveryListOpensWebItem() throws Exception {
        DiscoveryExt screen = HomeScreen.start(DiscoveryExt.class, new Intent());
        View root = screen.getWindow().getDecorView();
        HomeScreen.clickListItem(root, "Help"); // type web, position 3
        org.junit.Assert.assertNull(HomeScreen.findText(root, "Messages")); // position 1: the Discovery page's

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Help", started.getStringExtra("title"));
        assertEquals("http://api-test.livehost.example/faq/index/", started.getStringExtra("url"));
    }
}
