/*
 * Shows a payment web page and reports how it ends. onCreate builds a vertical layout whose single
 * frame holds a full-size WebView with a centered spinner on top. It then loads the URL passed in
 * the intent. Each navigation is first offered to the pay service's web handler, and the activity
 * closes when the handler accepts the URL. Pressing back reports a timeout to the same handler and
 * closes the activity.
 */
package com.yy.android.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.yy.android.paysdk.PayService;

public class PayWebViewActivity extends Activity {

	private WebView webView;
	private ProgressBar progressBar;
	/**
	 * Keeps its resourceLoaded flag across callbacks for the life of this activity.
	 */
	private CustomWebViewClient mCusWebViewClient = new CustomWebViewClient();
	/**
	 * getStringExtra gives null when the intent carries no FROM_PAY extra.
	 */
	private String fromPay;
	public static final String URL = "url";
	public static final String FROM = "FROM_PAY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout linearLayout = new LinearLayout(getApplicationContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		FrameLayout frameLayout = new FrameLayout(getApplicationContext());
		// A height of 0 with weight 1 makes the frame take all the vertical space the linear
		// layout has left.
		LinearLayout.LayoutParams frameLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0);
		frameLp.weight = 1f;
		frameLayout.setLayoutParams(frameLp);

		webView = new WebView(PayWebViewActivity.this);
		FrameLayout.LayoutParams webViewlp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webViewlp);

		progressBar = new ProgressBar(PayWebViewActivity.this);
		FrameLayout.LayoutParams progressBarlp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		progressBarlp.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(progressBarlp);

		frameLayout.addView(webView);
		// Added after the WebView, so the spinner is drawn above the page.
		frameLayout.addView(progressBar);
		linearLayout.addView(frameLayout);
		setContentView(linearLayout);

		webView.setWebViewClient(mCusWebViewClient);
		webView.getSettings().setJavaScriptEnabled(true);
		// Starts from an empty page, then clears cache, form data and history and turns caching
		// off, so the payment page is fetched fresh.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null );
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webView.clearFormData();
		webView.clearHistory();
	
		// Is null when the extra is absent, and is passed to loadUrl as is.
		String url = getIntent().getStringExtra(URL);
		fromPay = getIntent().getStringExtra(FROM);
		webView.loadUrl(url);
	}

	class CustomWebViewClient extends WebViewClient {

		/**
		 * Set by any resource load. onPageFinished hides the spinner only when it is set, so a
		 * page that finishes without loading a resource leaves the spinner showing.
		 */
		private boolean resourceLoaded = false;

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			resourceLoaded = true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (resourceLoaded) {
				// Reset so the next page finish needs a fresh resource load.
				resourceLoaded = false;
				progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The handler decides whether the URL is a bridge URI. If it is, the activity closes
			// and returning true stops the WebView from navigating there.
			boolean ret = PayService.INSTANCE.getWebPayHandler().handleBridgeUri(url,
					PayWebViewActivity.this);
			if (ret) {
				finish();
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 acts only on the first press, not on the auto-repeats of a held key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// Leaving with back is reported as a timeout, and returning true consumes the key.
			PayService.INSTANCE.getWebPayHandler().notifyTimeout();
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
