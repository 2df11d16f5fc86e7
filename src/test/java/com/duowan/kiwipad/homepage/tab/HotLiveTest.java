package com.duowan.kiwipad.homepage.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotLiveTest {

    /** Homepage opens on the recommend tab: the pad_recommend cards and the hot lives grouped by game; a tap opens the live. */
    @Test
    public void recommendTabShowsListsAndOpensLive() throws Exception {
        Homepage home = HomeScreen.homepage();
        View root = home.getWindow().getDecorView();
        HomeScreen.waitForText(root, "New expansion decks"); // a pad_recommend card (index.json)
        HomeScreen.waitForText(root, "League Arena");        // header of the hot lives of game 1

        ListView list = (ListView) home.findViewById(android.R.id.list);
        list.setSelection(2); // the row of game 1's hot lives
        HomeScreen.idle();
        View card = null;
        for (android.widget.TextView text : HomeScreen.texts(list)) {
            View parent = HomeScreen.clickableParent(text);
            if ("Ranked climb tonight".contentEquals(text.getText()) && parent.getTag() instanceof Model.Live) {
                card = parent; // the hot live's card, not the recommend card of the same room
            }
        }
        card.performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ChannelPage.class.getName(), started.getComponent().getClassName());
        assertEquals(82911001L, started.getLongExtra("sid", 0));
        assertEquals(82911001L, started.getLongExtra("sub_sid", 0));
        assertEquals(1, started.getIntExtra("game_id", 0));
    }
}
