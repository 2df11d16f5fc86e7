package com.duowan.kiwipad.simpleactivity;

import android.os.Bundle;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.gamenews.NewsDetails;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.ui.BaseActivity;

/**
 * One article of the message list or of a push message: NewsDetails over the whole content area
 * shows the article page (message_articleid) and its comment count (message_commentCounter).
 */
public class MessageDetail extends BaseActivity {

    public static final String ARTICLE_ID = "message_articleid";
    public static final String COMMENT = "message_comment";
    public static final String COMMENT_COUNTER = "message_commentCounter";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.message_detailTitle);
        if (savedInstanceState == null) {
            Model.MessageDetail item = new Model.MessageDetail();
            item.articleID = getIntent().getStringExtra(ARTICLE_ID);
            item.commentUrl = getIntent().getStringExtra(COMMENT);
            item.commentCount = getIntent().getStringExtra(COMMENT_COUNTER);
            NewsDetails fragment = new NewsDetails();
            fragment.setMessageDetail(item);
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
