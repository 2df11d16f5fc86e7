package com.duowan.kiwipad.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.simpleactivity.SortList;
import com.duowan.kiwipad.simpleactivity.WebActivity;

import app.core.UrlHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlHandlerTest {

    /** Links of notices and banners from Homepage: channel:// opens the live, game:// the game's SortList (which lists its lives), http the web page. */
    @Test
    public void linksRouteToTheirScreens() throws Exception {
        Homepage home = HomeScreen.homepage();

        UrlHandler.open(home, link("channel://82911002/82911012"));
        Intent channel = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelPage.class.getName(), channel.getComponent().getClassName());
        assertEquals(82911002L, channel.getLongExtra("sid", 0));
        assertEquals(82911012L, channel.getLongExtra("sub_sid", 0));

        UrlHandler.open(home, link("game://2/Stone Cards"));
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(SortList.class.getName(), game.getComponent().getClassName());
        assertEquals("2", game.getStringExtra("type"));
        SortList list = HomeScreen.start(SortList.class, game);
        assertEquals("Stone Cards", list.getTitle().toString());
        HomeScreen.waitForText(list.getWindow().getDecorView(), "New expansion decks"); // live of game 2

        UrlHandler.open(home, link("http://api-test.livehost.example/faq/index/"));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://api-test.livehost.example/faq/index/", web.getStringExtra("url"));
    }

    /** A channel link without its sub channel, an unknown scheme or no URL opens nothing. */
    @Test
    public void incompleteOrUnknownLinksOpenNothing() throws Exception {
        Homepage home = HomeScreen.homepage();
        UrlHandler.open(home, link("channel://82911002"));
        UrlHandler.open(home, link("ftp://files.example/a"));
        UrlHandler.open(home, link(null));
        org.junit.Assert.assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static Model.NotifyElement link(String url) {
        Model.NotifyElement element = new Model.NotifyElement();
        element.url = url;
        return element;
    }
}
