package com.duowan.kiwipad.homepage.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllLivingTest {

    /** Live tab: the count of lives (pad_allcount) and the hot lives (pad_allgame); a tap opens the live. */
    @Test
    public void livingTabShowsCountAndLives() throws Exception {
        Homepage home = HomeScreen.homepage();
        View root = home.getWindow().getDecorView();
        HomeScreen.selectTab(home, "Live");
        HomeScreen.waitForText(root, "4 channels live"); // lives.json holds 4 records
        HomeScreen.clickableParent(HomeScreen.waitForText(root, "Ranked climb tonight")).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(82911001L, started.getLongExtra("sid", 0));
        assertEquals(82911001L, started.getLongExtra("sub_sid", 0));
        assertEquals(1, started.getIntExtra("game_id", 0));
    }
}
