package com.duowan.kiwipad.simpleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.duowan.kiwipad.homepage.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    /** MessageList (as DiscoveryNavigator starts it, message_cid): the articles of the cid; a tap opens MessageDetail on the article and its comment count. */
    @Test
    public void articlesOfCidOpenDetail() throws Exception {
        MessageList list = HomeScreen.start(MessageList.class, new Intent().putExtra("message_cid", "1"));
        View root = list.getWindow().getDecorView();
        HomeScreen.waitForText(root, "[Esports] Spring league preview");
        HomeScreen.clickListItem(root, "[News] Patch notes 7.2");

        Intent started = shadowOf(list).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MessageDetail.class.getName(), started.getComponent().getClassName());
        assertEquals("a101", started.getStringExtra("message_articleid"));

        MessageDetail detail = HomeScreen.start(MessageDetail.class, started);
        WebView web = findWebView(detail.getWindow().getDecorView());
        assertEquals("http://api.livehost.example/art/detail/?articleID=a101", shadowOf(web).getLastLoadedUrl());
        HomeScreen.waitForText(detail.getWindow().getDecorView(), "2Comments"); // the article's comment count
    }

    /** A cid without articles shows the empty text; a list shorter than a page offers no next page. */
    @Test
    public void emptyCidAndLastPage() throws Exception {
        MessageList none = HomeScreen.start(MessageList.class, new Intent().putExtra("message_cid", "99"));
        HomeScreen.waitForText(none.getWindow().getDecorView(), "No messages");

        MessageList list = HomeScreen.start(MessageList.class, new Intent().putExtra("message_cid", "1"));
        HomeScreen.waitForText(list.getWindow().getDecorView(), "[News] Patch notes 7.2");
        MessageList.MessageFragment fragment = (MessageList.MessageFragment) list.getFragmentManager()
                .findFragmentById(android.R.id.content);
        org.junit.Assert.assertFalse(fragment.getIncreasable()); // 2 articles, page size 10
        assertEquals(2, fragment.getItemCount());
    }

    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
