package com.duowan.alliance.entertainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;

import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EntertainmentTest {

    /** EntertainmentActivity, opened by the Entertainment item (native 2) of Homepage's Discovery column: the first category's lives; a tap hands the channel to the installed external app. */
    @Test
    public void categoryLivesOpenInExternalApp() throws Exception {
        PackageInfo external = new PackageInfo();
        external.packageName = "com.duowan.mobile";
        external.versionName = "3.2.0";
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(external);

        EntertainmentActivity screen = fromDiscovery();
        View root = screen.getWindow().getDecorView();
        HomeScreen.clickableParent(HomeScreen.waitForText(root, "Evening songs")).performClick(); // category 36

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.yy.mobile.ui.toChannelVideo", started.getAction());
        assertEquals(71000001L, started.getLongExtra("channel_sid", 0));
    }

    /** Without the external app, a tap offers its download instead of starting anything. */
    @Test
    public void withoutExternalAppTapOffersDownload() throws Exception {
        EntertainmentActivity screen = fromDiscovery();
        HomeScreen.clickableParent(HomeScreen.waitForText(screen.getWindow().getDecorView(), "Evening songs")).performClick();

        assertNull(shadowOf(screen).getNextStartedActivity());
        android.app.AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        assertEquals(screen.getString(com.duowan.kiwipad.R.string.yychannel_moblie_title), shadowOf(offer).getTitle().toString());
    }

    private static EntertainmentActivity fromDiscovery() throws Exception {
        Homepage home = HomeScreen.homepage();
        HomeScreen.clickableParent(HomeScreen.waitForText(HomeScreen.discovery(home), "Entertainment")).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EntertainmentActivity.class.getName(), next.getComponent().getClassName());
        EntertainmentActivity screen = Robolectric.buildActivity(EntertainmentActivity.class, next).setup().get();
        HomeScreen.idle();
        return screen;
    }
}
