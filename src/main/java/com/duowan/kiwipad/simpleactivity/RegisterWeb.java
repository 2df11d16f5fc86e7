/*
 * Shows the sign-up web page in a WebView and exposes the fragment to its JavaScript as
 * "external". When the page calls sendCommand with action "kiwi", the fragment first confirms on
 * the UI thread that the WebView is still on the registration host. It then splits the content
 * into token, user name and password, sets them as the activity result and removes the
 * "registerfragment" fragment.
 */
package com.duowan.kiwipad.simpleactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseFragment;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.core.FragmentNavigator;
import app.core.Logger4;
import app.core.RegisterWebCallback;
import app.core.TitleBarHelper;

public class RegisterWeb extends BaseFragment {
	private final String REGISTER_URL = "https://register.example/reg/wap/reg4Wap.do?appid=YOUR_APP_ID&mode=wap&action=3";
	/**
	 * Volatile because sendCommand reads it from the JavaScript bridge thread, while onCreateView
	 * writes it on the main thread.
	 */
	private volatile WebView mWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.registerweb_layout, null);

		TitleBarHelper.bind(getActivity(), layout, new RegisterWebCallback(this));

		WebView webView = (WebView) layout.findViewById(R.id.register_web);
		mWebView = webView;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, "external");
		webView.loadUrl(REGISTER_URL);
		return layout;
	}

	@JavascriptInterface
	public void sendCommand(String action, String content) {
		// Any other action is ignored without logging.
		if (action.equals("kiwi")) {
			try {
				if (!isRegisterPage()) {
					Logger4.e(this, "sendCommand ignored for page outside register site");
					return;
				}
				// 每段形如 "key":"value"，按引号切分后下标3为值
				String[] keyVal = content.split(",");
				Intent data = new Intent();

				// Content with fewer than three comma-separated parts, or fewer quotes than
				// expected, throws an index exception that the catch below only logs, and no
				// result is set.
				data.putExtra("token", keyVal[0].split("\"")[3]);
				data.putExtra("userName", keyVal[1].split("\"")[3]);
				data.putExtra("password", keyVal[2].split("\"")[3]);
				// Fixed login type sent with every web registration result.
				data.putExtra("loginType", 255);

				getActivity().setResult(Activity.RESULT_OK, data);
				if (!FragmentNavigator.getInstance().getFragment().removeFragment("registerfragment")) {
					Logger4.e(this, "fail to remove register fragment");
				}

			} catch (Exception e) {
				Logger4.e(this, "web register sendCommand exception : %s", e);
			}
		}
	}

	private boolean isRegisterPage() throws Exception {
		final WebView webView = mWebView;
		if (webView == null) {
			return false;
		}
		// WebView.getUrl has to run on the UI thread, while bridge calls arrive on another thread,
		// so the read is posted to the view and waited on here.
		FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
			@Override
			public String call() {
				return webView.getUrl();
			}
		});
		webView.post(task);
		// If the UI thread does not answer within 5 seconds, a TimeoutException propagates to
		// sendCommand's catch and the command is dropped.
		String url = task.get(5, TimeUnit.SECONDS);
		if (url == null) {
			return false;
		}
		Uri current = Uri.parse(url);
		Uri expected = Uri.parse(REGISTER_URL);
		// Only the scheme and host are compared; the path and query of the current page may differ
		// from the start URL.
		return expected.getScheme().equalsIgnoreCase(current.getScheme())
				&& expected.getHost().equalsIgnoreCase(current.getHost());
	}
}
