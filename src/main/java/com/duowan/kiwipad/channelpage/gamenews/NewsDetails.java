/*
 * A fragment that shows a news article in a nested MessageWebViewFragment placed in
 * R.id.detail_content, with a comment label under it. The page URL is AppConfig.ART_DETAIL_URL
 * plus "?articleID=" and the article id. It lives in a static field, like the static Chrome and
 * web clients that setupViews assigns. The nested MessageDialogFragment reads these to load the
 * same article in a larger WebView, so the clients are set only after a NewsDetails view has been
 * created. Back fires MessageDetail(false, null), while close and double taps fire
 * MessageDetailZoomOut with "message_detail_flag".
 */
package com.duowan.kiwipad.channelpage.gamenews;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.simpleactivity.MessageWebViewFragment;
import com.duowan.kiwipad.ui.BaseFragment;

import app.core.AppConfig;
import app.core.CommentClickListener;
import app.core.FragmentLayout;
import app.core.LazyView;
import app.core.Logger4;
import app.core.MessageDialogDoubleTapListener;
import app.core.MessageDialogTouchListener;
import app.core.NewsDetailsClickListener;
import app.core.NewsDetailsTouchListener;
import app.core.PreferenceStore;

@FragmentLayout(layout = R.layout.channelpage_newsdetail)
public class NewsDetails extends BaseFragment implements View.OnClickListener,
		MessageWebViewFragment.WebViewInitListener {

	public final String TAG = "NewsDetails";

	private LazyView<RelativeLayout> mTitleRl;

	private LazyView<ImageView> mClose;
	private LazyView<ImageView> mBack;

	/**
	 * Static, so it is shared by every instance and by the dialog; whichever call set it last
	 * decides what the dialog loads.
	 */
	private static String url;

	private LazyView<TextView> mCommentTv;

	private LazyView<FrameLayout> mDoubleTop;

	private LazyView<TextView> mMessageTitle;
	
	/**
	 * Static accessor to the overlay, returned as a raw LazyView.
	 */
	public static LazyView getDoubleTop(NewsDetails fragment) {
		return fragment.mDoubleTop;
	}

	private GestureDetector mDetector;

	public static GestureDetector getDetector(NewsDetails fragment) {
		return fragment.mDetector;
	}

	private Model.MessageDetail mItem;

	private MessageWebViewFragment mFragment;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViews();
		setupDoubleTap();
	}

	/**
	 * Call this before onViewCreated for setupViews to use the item; afterwards use loadPage.
	 */
	public void setMessageDetail(Model.MessageDetail mItem) {
		this.mItem = mItem;
	}

	/**
	 * The "double_tap" preference defaults to true; if no PreferenceStore instance is returned,
	 * the overlay keeps its layout state and gets no listener.
	 */
	private void setupDoubleTap() {
		if (PreferenceStore.getInstance(BaseApp.gContext) != null) {
			boolean isDoubleTap = PreferenceStore
					.getInstance(BaseApp.gContext).getBoolean("double_tap", true);
			if (isDoubleTap) {
				mDoubleTop.setVisibility2(View.VISIBLE);
				mDoubleTop.setOnClickListener2(new NewsDetailsClickListener(this));
			} else {
				mDoubleTop.setVisibility2(View.GONE);
			}
		}
	}

	/**
	 * A null item is ignored. The static URL is updated even when the nested fragment does not
	 * exist yet, so a later dialog still loads the new article.
	 */
	public void loadPage(Model.MessageDetail item) {
		if (item == null)
			return;
		url = AppConfig.ART_DETAIL_URL + "?articleID="
				+ item.articleID;
		if (mFragment != null) {
			mFragment.load(url);
		}
		if (item != null) {
			showComment(item.commentCount, item.commentUrl);
		}
	}

	/**
	 * The count is prefixed only when it parses to a number above zero: "12" gives "12" plus the
	 * title, while "0" or an empty count gives the title alone.
	 */
	public void showComment(String commentCount, final String commentUrl) {
		if (!TextUtils.isEmpty(commentUrl)) {
			String message_comment_text = getResources().getString(R.string.message_comment_title);
			if (!TextUtils.isEmpty(commentCount) && Integer.valueOf(commentCount) > 0) {
				message_comment_text = commentCount + message_comment_text;
			}
			mCommentTv.getView().setText(message_comment_text);
			mCommentTv.getView().setClickable(true);
			mCommentTv.getView().setOnClickListener(
					new CommentClickListener(this));
		} else {
			// Without a comment URL the label is emptied and stops reacting to clicks.
			mCommentTv.getView().setText("");
			mCommentTv.getView().setClickable(false);
		}
	}

	/**
	 * With no item set, the article id stays empty and the URL ends in "?articleID=".
	 */
	private void setupViews() {
		String mCommentPage = "";
		if (mItem != null) {
			mCommentPage = mItem.articleID;
		}
		if (mItem != null) {
			showComment(mItem.commentCount, mItem.commentUrl);
		}
		mClose.setOnClickListener2(this);
		mClose.setVisibility2(View.GONE);

		mTitleRl.setVisibility2(View.VISIBLE);
		mBack.setOnClickListener2(this);
		mDetector = new GestureDetector(this.getActivity(),
				new DetailGestureListener());
		// These static clients are replaced on every setup, so the dialog uses the ones bound to
		// the newest NewsDetails.
		chromeClient = new ChromeClient();
		webClient = new WebClient();
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		mFragment = new MessageWebViewFragment();
		mFragment.setmMessageWebEvent(this);
		NewsDetails.url = AppConfig.ART_DETAIL_URL + "?articleID="
				+ mCommentPage;
		mFragment.setUrl(url);
		fragmentTransaction.replace(R.id.detail_content, mFragment).commit();
	}

	public void zoom(boolean isZoomIn) {
		if (isZoomIn) {
			mClose.getView().setVisibility(View.VISIBLE);
			mTitleRl.getView().setVisibility(View.GONE);
		} else {
			mClose.getView().setVisibility(View.GONE);
			mTitleRl.getView().setVisibility(View.VISIBLE);
		}
	}

	private void showMessageDialog() {
		MessageDialogFragment dialogFragment = new MessageDialogFragment();
		dialogFragment.show(getFragmentManager(), "dialog");
		// Running pending transactions attaches the dialog right away instead of on a later pass.
		dialogFragment.getFragmentManager().executePendingTransactions();
	}

	/**
	 * The null item goes with false.
	 */
	public void goBack() {
		Event_Axn.MessageDetail.fire(false, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;

		case R.id.close:
			Event_Axn.MessageDetailZoomOut.fire(false, "message_detail_flag");
			break;

		}
	}

	/**
	 * A static nested dialog that reads NewsDetails' static URL and clients instead of holding its
	 * own.
	 */
	public static class MessageDialogFragment extends DialogFragment implements
			View.OnClickListener {

		private RelativeLayout big_rl;

		private GestureDetector mDismissDetector;

		public static GestureDetector getDismissDetector(
				MessageDialogFragment fragment) {
			return fragment.mDismissDetector;
		}

		private ImageView iv = null;

		private WebView bigWebView = null;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.dialog_detailmessage, null);
			ImageView close = (ImageView) view.findViewById(R.id.close);
			close.setOnClickListener(this);
			bigWebView = (WebView) view.findViewById(R.id.big_webview);
			big_rl = (RelativeLayout) view.findViewById(R.id.big_rl);
			setupWebView();
			return view;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = super.onCreateDialog(savedInstanceState);
			// The window animation style is set on the dialog's window attributes.
			dialog.getWindow().getAttributes().windowAnimations = R.style.Theme_Dialog_Kiwi_MessageDiloag;
			return dialog;
		}

		private GestureDetector.SimpleOnGestureListener doubleDismiss = new MessageDialogDoubleTapListener(this);

		/**
		 * The detector is created before the touch listener, and the clients are set before
		 * loadUrl, so the first load already reports progress and errors.
		 */
		private void setupWebView() {
			mDismissDetector = new GestureDetector(this.getActivity(),
					doubleDismiss);
			resizeDialog();
			bigWebView.setOnTouchListener(new MessageDialogTouchListener(this));
			bigWebView.getSettings().setJavaScriptEnabled(true);
			bigWebView.setWebChromeClient(chromeClient);
			bigWebView.setWebViewClient(webClient);
			bigWebView.loadUrl(url);
		}

		/**
		 * Sizes the content to 90% of the display with truncation; for example, a 1920x1200
		 * display gives width 1728 and height 1080.
		 */
		private void resizeDialog() {
			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			display.getMetrics(mDisplayMetrics);
			ViewGroup.LayoutParams para = big_rl.getLayoutParams();
			int setHeight = (int) (mDisplayMetrics.heightPixels * 0.9);
			int setWidth = (int) (mDisplayMetrics.widthPixels * 0.9);

			// When the layout has no parameters yet, new ones are created with the computed size.
			if (para == null) {
				para = new ViewGroup.LayoutParams(setWidth, setHeight);
			} else {
				para.height = setHeight;
				para.width = setWidth;
			}
			big_rl.setLayoutParams(para);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.close:
				dismiss();
				break;
			default:
				break;
			}
		}

	}

	class DetailGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// A double tap asks for zoom-in with the detail page's flag; returning true marks it
			// handled.
			Event_Axn.MessageDetailZoomOut.fire(true, "message_detail_flag");
			return true;
		}
	}

	@Override
	public void onWebViewInit(LazyView<WebView> message_webview) {
		// Runs once the nested web view exists and routes its touches through
		// NewsDetailsTouchListener.
		if (message_webview.getView() != null) {
			message_webview.getView().setOnTouchListener(
					new NewsDetailsTouchListener(this));
		}
	}

	private static ChromeClient chromeClient;
	private static WebClient webClient;

	/**
	 * Only logs load progress, and skips logging once the fragment is detached from its Activity.
	 */
	class ChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			// Fragment may already be detached from its Activity
			if (NewsDetails.this.getActivity() == null) {
				return;
			}
			Logger4.info(NewsDetails.this, "load article process: " + progress);
		}
	}

	class WebClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// The failure is always logged, but the toast appears only while the fragment is still
			// attached.
			super.onReceivedError(view, errorCode, description, failingUrl);
			Logger4.error(NewsDetails.this, "fail to load article " + "errorCode: "
					+ errorCode + " " + "description: " + description + " "
					+ "failingUrl: " + failingUrl);
			if (NewsDetails.this.getActivity() == null) {
				return;
			}
			Toast.makeText(NewsDetails.this.getActivity(), "内容加载失败，请再试一次", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			// Every resource the page loads is logged with its URL at error level.
			Logger4.error(NewsDetails.this, "fail to load article " + "loading url: " + url);
		}
	}

}
