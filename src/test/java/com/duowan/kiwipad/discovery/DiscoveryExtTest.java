package com.duowan.kiwipad.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.simpleactivity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryExtTest {

    /** Discovery's "More" row opens DiscoveryExt: the flow items (position 3) of the discovery list; a web item opens WebActivity with its title and URL. */
    @Test
    public void discoveryListOpensWebItem() throws Exception {
        Homepage home = HomeScreen.homepage();
        HomeScreen.clickListItem(HomeScreen.discovery(home), "More");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DiscoveryExt.class.getName(), next.getComponent().getClassName());

        DiscoveryExt screen = Robolectric.buildActivity(DiscoveryExt.class, next).setup().get();
        View root = screen.getWindow().getDecorView();
        HomeScreen.clickListItem(root, "Help"); // type web, position 3
        assertNull(HomeScreen.findText(root, "Messages")); // position 1: the Discovery page's

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Help", started.getStringExtra("title"));
        assertEquals("http://api-test.livehost.example/faq/index/", started.getStringExtra("url"));
    }
}
