package com.duowan.kiwipad.discovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.StandIns;
import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.simpleactivity.WebActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryExtTest {

    /** Discovery's "More" row opens DiscoveryExt: the flow items (position 3) of the discovery list; a web item opens WebActivity with its title and URL, an appweb item whose app is missing its web page, and a missing app item offers its download, and the downloaded package goes to the installer. */
    @Test
    public void discoveryListOpensItemsOfEachKind() throws Exception {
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

        HomeScreen.clickListItem(root, "Forum"); // type appweb
        assertEquals("http://api-test.livehost.example/pages/forum.html", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        HomeScreen.clickListItem(root, "Game center"); // type app
        assertNotNull(HomeScreen.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Download Game center?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick(); // OK
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick(); // continue on mobile data
        // the downloaded package, which the data gives no MD5, goes to the installer
        Intent[] install = new Intent[1];
        HomeScreen.waitFor(() -> {
            for (Intent opened; (opened = shadowOf(screen).getNextStartedActivity()) != null; ) {
                install[0] = "application/vnd.android.package-archive".equals(opened.getType()) ? opened : install[0];
            }
            return install[0] != null;
        });
        File apk = new File(install[0].getData().getPath());
        assertEquals("games.apk", apk.getName());
        assertArrayEquals(Files.readAllBytes(new File(StandIns.dataDir(), "apk/games.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }
}
