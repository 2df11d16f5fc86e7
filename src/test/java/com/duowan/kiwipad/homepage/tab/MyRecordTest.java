package com.duowan.kiwipad.homepage.tab;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;

import app.core.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRecordTest {

    /** My tab, signed out: the sign-in prompt, the balances, and the History page with the lives watched. */
    @Test
    public void myTabShowsLoginStateBalancesAndHistory() throws Exception {
        HomeScreen.signedOut();
        HistoryManager.addHistory(50002); // what watching live 50002 stores
        Homepage home = HomeScreen.homepage();
        View root = home.getWindow().getDecorView();
        HomeScreen.selectTab(home, "Me");
        assertNotNull(HomeScreen.waitForText(root, "Not signed in"));
        assertNotNull(HomeScreen.findText(root, "0.0 coins"));

        HomeScreen.clickableParent(HomeScreen.findText(root, "History")).performClick();
        HomeScreen.waitForText(root, "Coaching newcomers"); // live 50002, fetched by uid
    }
}
