package com.duowan.ark.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.duowan.kiwipad.R;

import app.core.ActionAClickListener;
import app.core.ActionBClickListener;
import app.core.ActionCClickListener;

/**
 * Root view of a page: a title bar (back, app, title, search and one more button) over the page's
 * content. The three action buttons of the bar report to an ActionCallback.
 */
public class ArkRootView extends LinearLayout {

    /**
     * The first action is the app button, the second the search button, the third the last
     * button of the title bar.
     */
    public interface ActionCallback {
        void onFirstAction();

        void onSecondAction();

        void onThirdAction();
    }

    public ArkRootView(Context context) {
        super(context);
        init(context);
    }

    public ArkRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ark_root_view, this, true);
    }

    public void setActionCallback(ActionCallback callback) {
        findViewById(R.id.ark_app).setOnClickListener(new ActionAClickListener(this, callback));
        findViewById(R.id.ark_search).setOnClickListener(new ActionBClickListener(this, callback));
        findViewById(R.id.ark_button).setOnClickListener(new ActionCClickListener(this, callback));
    }
}
