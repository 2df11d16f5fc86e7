package com.duowan.kiwipad.simpleactivity;

import android.os.Bundle;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseActivity;

import app.core.AppConfig;

/**
 * One article of the message list or of a push message: the article page (message_articleid)
 * in a MessageWebViewFragment over the whole content area.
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
            MessageWebViewFragment fragment = new MessageWebViewFragment();
            fragment.setArguments(getIntent().getExtras());
            fragment.setUrl(AppConfig.ART_DETAIL_URL + "?articleID=" + getIntent().getStringExtra(ARTICLE_ID));
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
