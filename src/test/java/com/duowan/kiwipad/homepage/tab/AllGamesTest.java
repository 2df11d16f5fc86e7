package com.duowan.kiwipad.homepage.tab;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllGamesTest {

    /** Categories tab: the game list; "more" of a category opens its games, a game opens its lives. */
    @Test
    public void gameListOpensMoreAndGameLives() throws Exception {
        Homepage home = HomeScreen.homepage();
        View root = home.getWindow().getDecorView();
        HomeScreen.selectTab(home, "Categories");
        HomeScreen.waitForText(root, "Hot picks");

        HomeScreen.clickListItem(root, "Popular games"); // category 4, isMore=1
        assertTrue(home.getFragmentManager().findFragmentById(com.duowan.kiwipad.R.id.id_content) instanceof GameMoreFragment);
        HomeScreen.waitForText(root, "Stone Cards");
        assertNull(HomeScreen.findText(root, "Block World")); // category 5's game

        HomeScreen.clickListItem(root, "League Arena");  // game 1
        assertTrue(home.getFragmentManager().findFragmentById(com.duowan.kiwipad.R.id.id_content) instanceof SortListFragment);
        HomeScreen.waitForText(root, "Ranked climb tonight");
        assertNull(HomeScreen.findText(root, "New expansion decks")); // a live of game 2
    }
}
