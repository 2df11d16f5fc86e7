/*
 * Intercepts each link navigation, storing the URL on the fragment and refreshing it; returning
 * true keeps the WebView from loading the URL itself.
 */
package app.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.biz.ui.PullWebFragment;

public class PullWebViewClient extends WebViewClient
{
	final PullWebFragment fragment;

	public PullWebViewClient(PullWebFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		PullWebFragment.setUrl(fragment, url);
		fragment.refresh();
		return true;
	}
}
