package com.duowan.kiwipad.homepage.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.simpleactivity.SortList;

import java.util.concurrent.Callable;

import app.core.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The rules the home lists rest on: no network, an empty list, the end of paging, deleting history. */
@RunWith(RobolectricTestRunner.class)
public class HomeListRulesTest {

    /** Offline, the recommend tab shows its retry button and requests nothing; the network's return reloads it. */
    @Test
    public void offlineShowsRetryAndReconnectReloads() throws Exception {
        Application app = HomeScreen.prepare();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Homepage home = HomeScreen.homepage();
        View root = home.getWindow().getDecorView();
        assertEquals(View.VISIBLE, home.findViewById(com.duowan.kiwipad.R.id.no_network).getVisibility());
        assertEquals(View.GONE, home.findViewById(com.duowan.kiwipad.R.id.pull_view).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        HomeScreen.waitForText(root, "New expansion decks");
        assertEquals(View.GONE, home.findViewById(com.duowan.kiwipad.R.id.no_network).getVisibility());
    }

    /** A game without lives shows the empty text; pulling up past the last page of a game toasts that there is no more. */
    @Test
    public void emptyGameAndPagingEnd() throws Exception {
        SortList empty = HomeScreen.start(SortList.class, new Intent().putExtra("title", "Nobody")
                .putExtra("type", "9").putExtra("weight", "1"));
        HomeScreen.waitForText(empty.getWindow().getDecorView(), "Nothing here yet");

        SortList game = HomeScreen.start(SortList.class, new Intent().putExtra("title", "League Arena")
                .putExtra("type", "1").putExtra("weight", "1"));
        HomeScreen.waitForText(game.getWindow().getDecorView(), "Coaching newcomers");
        final SortListFragment list = (SortListFragment) game.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(!list.getIncreasable()); // 2 lives, less than a page
        list.refresh(com.duowan.biz.ui.PullFragment.RefreshType.LoadMore); // the pull-up gesture's call
        HomeScreen.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No more items".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(2, list.getItemCount());
    }

    /** My tab's History: delete mode, select all and delete empty the list and the live_history table. */
    @Test
    public void historySelectAllAndDelete() throws Exception {
        HomeScreen.prepare();
        HistoryManager.addHistory(50002);
        Homepage home = HomeScreen.homepage();
        View root = home.getWindow().getDecorView();
        HomeScreen.selectTab(home, "Me");
        HomeScreen.clickableParent(HomeScreen.waitForText(root, "History")).performClick();
        HomeScreen.waitForText(root, "Coaching newcomers");

        HomeScreen.waitForText(root, "Delete").performClick();      // delete mode
        HomeScreen.waitForText(root, "Select all").performClick();
        HomeScreen.waitForText(root, "Delete (1)").performClick();
        HomeScreen.waitForText(root, "No history yet");
        assertNull(HomeScreen.findText(root, "Coaching newcomers"));
        HomeScreen.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HistoryManager.queryHistory().isEmpty(); // deleted in the background
            }
        });
    }
}
