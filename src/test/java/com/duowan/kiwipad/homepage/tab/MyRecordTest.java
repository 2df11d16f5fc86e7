package com.duowan.kiwipad.homepage.tab;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;

import app.core.HistoryManager;
import app.core.ViewBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRecordTest {

    /**
     * My tab: signed out, the header shows the sign-in prompt (a tap opens the sign-in) and no
     * balances, and the History page the lives watched; signed in, the nick and the balances
     * without the prompt.
     */
    @Test
    public void myTabShowsLoginStateBalancesAndHistory() throws Exception {
        HomeScreen.signedOut();
        HistoryManager.addHistory(50002); // what watching live 50002 stores
        Homepage home = HomeScreen.homepage();
        View root = home.getWindow().getDecorView();
        HomeScreen.selectTab(home, "Me");
        assertNotNull(HomeScreen.waitForText(root, "Not signed in"));
        assertNull(HomeScreen.findText(root, "0.0 coins"));
        HomeScreen.clickableParent(HomeScreen.findText(root, "Sign in")).performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());

        HomeScreen.clickableParent(HomeScreen.findText(root, "History")).performClick();
        HomeScreen.waitForText(root, "Coaching newcomers"); // live 50002, fetched by uid

        ViewBinder.newInstance(LoginModel.class).userLogin("alice", "alice-pass-1");
        HomeScreen.waitForText(root, "Alice");
        assertNull(HomeScreen.findText(root, "Not signed in"));
        assertNotNull(HomeScreen.findText(root, "0.0 coins"));
    }
}
