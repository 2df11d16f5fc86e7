package com.duowan.kiwipad.channelpage;

import static com.duowan.kiwipad.channelpage.ChannelPageTest.ASTER;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.idle;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.text;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.Model;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameNewsTest {

    /**
     * Job 8: the page's news tab lists the articles of the channel's game (game 1); a tap opens the
     * article over the tabs with its comment count, and the count opens the article's comments.
     */
    @Test
    public void newsTabOpensArticleAndComments() throws Exception {
        ChannelPage page = ChannelPageTest.open(ASTER, ASTER, ConnectivityManager.TYPE_WIFI);
        View root = page.getWindow().getDecorView();
        withText(root.findViewById(R.id.tabs), "News").performClick();
        ChannelPageTest.waitFor(() -> articles(root) != null);
        android.widget.ListView list = articles(root);
        int position = list.getCount() - 2;
        assertEquals("Patch notes 7.2", ((Model.MessageDetail) list.getItemAtPosition(position)).title);
        assertEquals("Spring league preview", ((Model.MessageDetail) list.getItemAtPosition(position + 1)).title);
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        idle(500);

        View details = page.getFragmentManager().findFragmentByTag("newDetail").getView();
        assertEquals("http://api.livehost.example/art/detail/?articleID=a101",
                shadowOf(webView(details)).getLastLoadedUrl());
        assertEquals("2" + page.getString(R.string.message_comment_title), text(details, R.id.comment_tv));

        details.findViewById(R.id.comment_tv).performClick();
        idle(500);
        View comments = page.getFragmentManager().findFragmentByTag("comment").getView();
        Uri url = Uri.parse(shadowOf(webView(comments)).getLastLoadedUrl());
        assertTrue(url.getQueryParameter("busiUrl").startsWith("http://comment.example/index.php?r=phone/addcom&articleID=a101"));
    }

    /** The list under root that shows articles, or null. */
    static android.widget.ListView articles(View view) {
        if (view instanceof android.widget.ListView) {
            android.widget.ListView list = (android.widget.ListView) view;
            return list.getCount() > 0 && list.getItemAtPosition(list.getCount() - 1) instanceof Model.MessageDetail ? list : null;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = articles(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @After
    public void closePage() throws Exception {
        new ChannelPageTest().closePage();
    }
}
