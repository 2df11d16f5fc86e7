package com.duowan.kiwipad.simpleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.ui.widget.KiwiWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** WebActivity (as openWeb starts it) and FaqActivity (as openFaq starts it): the page under its title; KiwiWeb's kiwi.login() opens the login. */
    @Test
    public void pageOpensWithTitleAndLoginBridge() throws Exception {
        String url = "http://api-test.livehost.example/faq/index/";
        WebActivity web = HomeScreen.start(WebActivity.class, new Intent().putExtra("title", "Help")
                .putExtra("url", url).putExtra("packageName", "").putExtra("isActivity", false));
        assertEquals("Help", web.getTitle().toString());
        KiwiWeb view = (KiwiWeb) MessageListTest.findWebView(web.getWindow().getDecorView());
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        ((KiwiWeb) shadowOf(view).getJavascriptInterface("kiwi")).login();
        assertNotNull(shadowOf(web).getNextStartedActivity());

        FaqActivity faq = HomeScreen.start(FaqActivity.class, new Intent().putExtra("url", url)
                .putExtra("pageType", "faq").putExtra("title", "Questions"));
        assertNotNull(HomeScreen.findText(faq.getWindow().getDecorView(), "Questions"));
        WebView faqWeb = MessageListTest.findWebView(faq.getWindow().getDecorView());
        assertEquals(url, shadowOf(faqWeb).getLastLoadedUrl());
    }
}
