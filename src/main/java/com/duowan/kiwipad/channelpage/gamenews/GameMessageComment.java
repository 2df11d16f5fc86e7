/*
 * A fragment that shows a comment page in a nested MessageWebViewFragment placed in
 * R.id.comment_content. setupViews runs once the view exists and builds the nested fragment with
 * the URL set earlier through setUrl. The back button, the close button and double taps turn into
 * Event_Axn events: MessageComment(false) closes the page, and MessageDetailZoomOut carries
 * "message_comment_flag". zoom switches between showing the close button and showing the title
 * bar.
 */
package com.duowan.kiwipad.channelpage.gamenews;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.simpleactivity.MessageWebViewFragment;
import com.duowan.kiwipad.ui.BaseFragment;

import app.core.CommentTouchListener;
import app.core.FragmentLayout;
import app.core.LazyView;

@FragmentLayout(layout = R.layout.channel_message_comment)
public class GameMessageComment extends BaseFragment implements
		View.OnClickListener, MessageWebViewFragment.WebViewInitListener {

	public final String TAG = "GameMessageComment";

	private LazyView<RelativeLayout> mTitleRl;

	private LazyView<ImageView> mClose;
	private LazyView<ImageView> mBack;

	private GestureDetector mDetector;

	/**
	 * Static accessor to the detector built in setupViews; it returns null before the view is
	 * created.
	 */
	public static GestureDetector getDetector(GameMessageComment fragment) {
		return fragment.mDetector;
	}

	private MessageWebViewFragment mFragment;

	private String url;

	/**
	 * goBack compares the nested page's current URL with this value to decide whether to step back
	 * inside the page.
	 */
	public final String constUrl = "http://comment.example/index.php?r=phone/addcom";

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViews();
	}

	public WebView getWebView() {
		if (mFragment != null) {
			return mFragment.getWebView();
		}
		return null;
	}

	/**
	 * This takes effect only if called before onViewCreated, because setupViews passes it to the
	 * nested fragment once; later pages go through load.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	private void setupViews() {
		mClose.setVisibility2(View.GONE);
		mClose.setOnClickListener2(this);

		mTitleRl.setVisibility2(View.VISIBLE);
		mBack.setOnClickListener2(this);
		mDetector = new GestureDetector(this.getActivity(),
				new CommentGestureListener());

		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		mFragment = new MessageWebViewFragment();
		mFragment.setmMessageWebEvent(this);
		mFragment.setUrl(url);
		fragmentTransaction.replace(R.id.comment_content, mFragment).commit();
	}

	/**
	 * Needs the nested fragment, so it is valid only after onViewCreated.
	 */
	public void load(String url) {
		mFragment.load(url);
	}

	/**
	 * true shows the close button and hides the title bar, and false restores the title bar.
	 */
	public void zoom(boolean isZoomIn) {
		if (isZoomIn) {
			mClose.getView().setVisibility(View.VISIBLE);
			mTitleRl.getView().setVisibility(View.GONE);
		} else {
			mClose.getView().setVisibility(View.GONE);
			mTitleRl.getView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Steps back only when the web view can go back and its current URL equals constUrl, then
	 * clears the stored URL. A second back press therefore fails the equality check and fires
	 * MessageComment(false).
	 */
	public void goBack() {
		if (mFragment.getWebView() != null
				&& mFragment.getWebView().canGoBack()
				&& constUrl.equals(mFragment.getCurUrl())) {
			mFragment.getWebView().goBack();
			mFragment.setCurUrl("");
		} else {
			Event_Axn.MessageComment.fire(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;

		case R.id.close:
			// The flag tells subscribers that the request comes from the comment page; NewsDetails
			// sends "message_detail_flag" instead.
			Event_Axn.MessageDetailZoomOut.fire(false, "message_comment_flag");
			break;
		}
	}

	@Override
	public void onWebViewInit(LazyView<WebView> message_webview) {
		if (message_webview.getView() != null) {
			message_webview.getView().getSettings().setSupportZoom(true);
			message_webview.getView().setOnTouchListener(
					new CommentTouchListener(this));
		}
	}

	class CommentGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// A double tap asks for zoom-in with the comment page's flag; returning true marks it
			// handled.
			Event_Axn.MessageDetailZoomOut.fire(true, "message_comment_flag");
			return true;
		}
	}

}
