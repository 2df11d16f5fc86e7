// Stands in for PullToRefreshWebView2 of Android-PullToRefresh's extras (com.handmark.pulltorefresh),
// which no registry serves: a WebView with pull-to-refresh, ready to pull at the top of the page
// or at the bottom of its content.
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshWebView2 extends PullToRefreshBase<WebView> {
    public PullToRefreshWebView2(Context context) {
        super(context);
    }

    public PullToRefreshWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableViewScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        WebView webView = getRefreshableView();
        float contentHeight = webView.getContentHeight() * webView.getResources().getDisplayMetrics().density;
        return mRefreshableViewScrollY() >= Math.floor(contentHeight) - webView.getHeight();
    }

    private int mRefreshableViewScrollY() {
        return getRefreshableView().getScrollY();
    }
}
