/*
 * Chrome client that calls the web fragment's onRefreshStarted with ReplaceAll only when page
 * progress reaches exactly 100; every lower progress value is ignored.
 */
package app.core;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullWebFragment;

public class PullWebChromeClient extends WebChromeClient
{
	final PullWebFragment fragment;

	public PullWebChromeClient(PullWebFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		if (newProgress == 100)
		{
			fragment.onRefreshStarted(PullFragment.RefreshType.ReplaceAll);
		}
	}
}
