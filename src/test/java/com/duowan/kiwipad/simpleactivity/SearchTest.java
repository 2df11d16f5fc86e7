package com.duowan.kiwipad.simpleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.ui.widget.SearchWidget;

import app.core.DataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Search, opened by the tab bar's search control: a keyword and Enter show the matching live; a tap opens it. */
    @Test
    public void keywordShowsResultsAndOpensLive() throws Exception {
        Homepage home = HomeScreen.homepage();
        home.findViewById(com.duowan.kiwipad.R.id.search_bt).performClick();
        Search search = Robolectric.buildActivity(Search.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeScreen.idle();
        enter(Search.getSearchWidget(search), "Borealis");
        View root = search.getWindow().getDecorView();

        HomeScreen.clickListItem(root, "Coaching newcomers"); // live 50002's intro
        Intent started = shadowOf(search).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(82911002L, started.getLongExtra("sid", 0));
        assertEquals(82911012L, started.getLongExtra("sub_sid", 0));
    }

    /** An empty keyword searches nothing and keeps the history; a keyword without match shows the empty text; the clear button brings back the history with that keyword saved. */
    @Test
    public void emptyKeywordNoMatchAndHistory() throws Exception {
        Search search = HomeScreen.start(Search.class, new Intent());
        View root = search.getWindow().getDecorView();
        SearchWidget widget = Search.getSearchWidget(search);
        enter(widget, "");
        assertEquals(View.VISIBLE, search.findViewById(com.duowan.kiwipad.R.id.search_layout).getVisibility());

        enter(widget, "Nobody at all");
        HomeScreen.waitForText(root, "No results");
        HomeScreen.waitFor(() -> DataLoader.getDao(search, Model.Search.class).idExists("Nobody at all")); // saved in the background

        SearchWidget.getClear(widget).performClick();
        HomeScreen.waitForText(root, "Nobody at all"); // the saved search, in the history list
        assertEquals(View.VISIBLE, search.findViewById(com.duowan.kiwipad.R.id.search_layout).getVisibility());
    }

    /** Typing a prefix offers the suggestions that SearchNative builds from the hot-user list. */
    @Test
    public void prefixShowsSuggestionsFromHotUsers() throws Exception {
        Search search = HomeScreen.start(Search.class, new Intent());
        final AutoCompleteTextView edit = SearchWidget.getEdit(Search.getSearchWidget(search));
        HomeScreen.idle();
        edit.setText("Cyg");
        HomeScreen.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.getAdapter().getCount() > 0;
            }
        });
        assertEquals("Cygnus", edit.getAdapter().getItem(0)); // a hot live's nick
    }

    private static void enter(SearchWidget widget, String text) {
        AutoCompleteTextView edit = SearchWidget.getEdit(widget);
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        HomeScreen.idle();
    }
}
