/*
 * Hosts the channel page's video player together with the title bar and presenter info bar that
 * slide over it. Touches on the touch view go to a MediaAreaTouchListener, which reaches this
 * fragment's gesture detector and brightness/volume helper through the static accessors. Confirmed
 * single taps toggle both bars, and scrolls adjust brightness or volume. Showing the bars
 * schedules a MediaAreaResetTask to run after eight seconds, and pausing cancels it. Lifecycle
 * callbacks start, stop and destroy the player and drive the alert helper, while event
 * subscriptions rebuild the player or change its decode mode and then rebuild the barrage view.
 */
package com.duowan.kiwipad.channelpage.mediaarea;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.glbarrage.GLBarrageView;
import com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.core.VideoStatus;
import com.duowan.kiwipad.channelpage.supernatant.infobar.PresenterInfoBar;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.ChannelTitleBar;
import com.duowan.kiwipad.channelpage.utils.BrightnessVolume;
import com.duowan.kiwipad.ui.KiwiFragment;
import com.duowan.sdk.def.Event_Biz;

import java.util.concurrent.TimeUnit;

import app.core.ChannelConfig;
import app.core.EventSubscribe;
import app.core.EventSubscribe2;
import app.core.FragmentLayout;
import app.core.IntervalGate;
import app.core.LazyView;
import app.core.Logger;
import app.core.MediaAreaAnimatorListener;
import app.core.MediaAreaResetTask;
import app.core.MediaAreaTouchListener;
import app.core.OmxConfig;
import app.core.ToastUtil;

@FragmentLayout(value = R.layout.channelpage_media_area)
public class MediaArea extends KiwiFragment {

	/**
	 * 8000 ms from the moment the bars are shown, or playback starts with them shown, until
	 * MediaAreaResetTask runs.
	 */
	private static final long DELAY_TIME = TimeUnit.SECONDS.toMillis(8); // 8s
	//长宽比16:9
	private static final int ASPECT_RATIO_WIDTH = 16;
	private static final int ASPECT_RATIO_HEIGHT = 9;

	/**
	 * Consulted only on confirmed single taps, before the bars are toggled.
	 */
	public interface ClickInterceptor {
		//如果返回true表示拦截了这次点击事件, 反之false表示没有拦截这次点击事件
		public boolean shouldInterceptClick();
	}
	@FragmentLayout(value = R.id.title_bar)
	private ChannelTitleBar mTitleBar;
	@FragmentLayout(value = R.id.presenterInfo_bar)
	private PresenterInfoBar mPresenterInfoBar;
	/**
	 * Built in onCreateView over the fragment's root view, so the layout's root must be a
	 * RelativeLayout or the cast there fails.
	 */
	private BrightnessVolume mBrightnessVolume = null;
	// 控制头部和底部状态栏隐藏显示的手势探测器
	private GestureDetector mClickGestureListener = null;
	private ClickInterceptor mMediaAreaClickListener = null;
	private LazyView<VideoPlayer> mVideoPlayer;
	private LazyView<FrameLayout> mVideoArea;
	private LazyView<View> mTouchView;
	/**
	 * Remembers whether the bars were up when full screen was entered, so leaving full screen can
	 * restore them.
	 */
	private boolean mAccessoryVisible = true;
	/**
	 * The pending task, or null when nothing is scheduled. cancelDelayedHide resets it to null
	 * after removing it.
	 */
	private Runnable mDelayHideAccessory = null;
	private AlertHelper mAlertHelper = null;

	// 供外部的监听类和任务访问内部状态
	public static BrightnessVolume getBrightnessVolume(MediaArea area) {
		return area.mBrightnessVolume;
	}

	/**
	 * Returns its argument so a caller can store and use the task in one expression.
	 */
	public static Runnable setDelayHideAccessory(MediaArea area, Runnable delayHideAccessory) {
		area.mDelayHideAccessory = delayHideAccessory;
		return delayHideAccessory;
	}

	public static void setAccessoryVisible(MediaArea area, boolean show) {
		area.showAccessory(show);
	}

	public static GestureDetector getClickGestureDetector(MediaArea area) {
		return area.mClickGestureListener;
	}

	/**
	 * The title bar's visibility alone stands for both bars.
	 */
	public static boolean isAccessoryShown(MediaArea area) {
		return area.isTitleBarVisible();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		mClickGestureListener = new GestureDetector(getActivity(), new MediaAreaGestureListener());
		mBrightnessVolume = new BrightnessVolume(getActivity(), (RelativeLayout)root);
		mAlertHelper = new AlertHelper(root);
		bindTouchListener(root);
		return root;
	}

	@Override
	public void onDestroyView() {
		// The player is torn down before the fragment's views are released.
		mVideoPlayer.getView().destroyVideo();
		super.onDestroyView();
		mAlertHelper.destroy();
		mAlertHelper = null;
	}

	@Override
	public void onResume() {
		mVideoPlayer.getView().start();
		super.onResume();
	}

	@Override
	public void onPause() {
		mAlertHelper.pause();
		// Drops a pending reset so it cannot run while the fragment is paused.
		cancelDelayedHide();
		mVideoPlayer.getView().stop();
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		mAlertHelper.connect();
	}

	@Override
	public void onStop() {
		mAlertHelper.disConnect();
		super.onStop();
	}

	public boolean isFullScreen() {
		ViewGroup.LayoutParams lp = mVideoArea.getView().getLayoutParams();
		// Full screen means both layout dimensions are MATCH_PARENT, which is exactly what
		// setFullScreen(true) sets.
		return (ViewGroup.LayoutParams.MATCH_PARENT == lp.width && ViewGroup.LayoutParams.MATCH_PARENT == lp.height);
	}

	public void setFullScreen(boolean isFullScreen) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		ViewGroup.LayoutParams lp = mVideoArea.getView().getLayoutParams();
		if (isFullScreen) {
			lp.height = lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		} else {
			lp.width = displayMetrics.widthPixels;
			// Windowed mode keeps 16:9 at screen width with integer division, e.g. width 1080
			// gives 1080*9/16 = 607.
			lp.height = displayMetrics.widthPixels * ASPECT_RATIO_HEIGHT / ASPECT_RATIO_WIDTH;
		}
		mVideoArea.getView().setLayoutParams(lp);

		// Entering full screen saves the bars' state and hides them if shown. Leaving animates
		// only when the current state differs from the saved one.
		if (isFullScreen) {
			mAccessoryVisible = isTitleBarVisible();
			if (mAccessoryVisible) {
				showAccessory(false);
			}
		} else {
			if (isTitleBarVisible() != mAccessoryVisible) {
				showAccessory(mAccessoryVisible);
			}
		}
	}

	public void setMediaAreaClickListener(ClickInterceptor mediaAreaClickListener) {
		mMediaAreaClickListener = mediaAreaClickListener;
	}

	private void bindTouchListener(View root) {
		mTouchView.getView().setOnTouchListener(new MediaAreaTouchListener(MediaArea.this));
	}

	/**
	 * The top bar slides up by its height (negative offset) and the bottom bar slides down. The
	 * height is read at call time, so an unlaid-out view gets an offset of 0.
	 */
	private void animateSlide(final View view, boolean show, boolean isTop) {
		int length = isTop ? -1 : 1;
		final int height = view.getHeight() * length;
		if (0.0f == view.getTranslationY() && view.getVisibility() != View.VISIBLE) {// 只在第一次显示title栏的时候才会走这一步
			view.setTranslationY(height);// 在动画动之前将按钮移到屏幕外
		}

		// MediaAreaAnimatorListener receives the view and the target state for the end of the 150
		// ms animation.
		view.animate().translationY(show ? 0f : height)
				.setDuration(150L).setListener(new MediaAreaAnimatorListener(this, view, show)).start();
	}

	private boolean isTitleBarVisible() {
		View view = mTitleBar.getView();
		// A bar with no view counts as hidden.
		return view == null ? false : view.getVisibility() == View.VISIBLE;
	}

	private void showAccessory(boolean show) {
		boolean fullScreen = isFullScreen();
		// This reduces to "not full screen, or hiding", so in full screen the bars can only be
		// hidden, never shown. If either bar has no view, nothing animates.
		if (!fullScreen || (fullScreen && !show)) {
			View title = mTitleBar.getView();
			View info = mPresenterInfoBar.getView();
			if (title == null || info == null) {
				return ;
			}
			animateSlide(title, show, true);
			animateSlide(info, show, false);
			if (show) {
				// Each show restarts the countdown, so the bars stay up for the full delay after
				// the latest show.
				scheduleHideAccessory();
			}
		}
	}

	private void scheduleHideAccessory() {
		// Cancelling first leaves at most one pending task. Because cancelDelayedHide clears the
		// field, a fresh MediaAreaResetTask is created whenever a task was pending.
		cancelDelayedHide();
		if (mDelayHideAccessory == null) {
			mDelayHideAccessory = new MediaAreaResetTask(this);
		}
		KiwiApplication.runAsyncDelayed(mDelayHideAccessory, DELAY_TIME);
	}

	private void cancelDelayedHide() {
		if (mDelayHideAccessory != null) {
			KiwiApplication.gMainHandler.removeCallbacks(mDelayHideAccessory);
			mDelayHideAccessory = null;
		}
	}

	class MediaAreaGestureListener extends GestureDetector.SimpleOnGestureListener {
		private IntervalGate rateLimiter = new IntervalGate(1000, 257);

		@Override
		public boolean onDown(MotionEvent e) {
			getBrightnessVolume(MediaArea.this).onTouchDown(e);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// The portrait flag lets BrightnessVolume interpret the move according to the current
			// orientation.
			getBrightnessVolume(MediaArea.this).onTouchMove(e2, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Double taps are left unconsumed. Single-tap handling waits for onSingleTapConfirmed,
			// which fires only once a double tap is ruled out.
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// 如果监听类指示我们拦截这次点击事件, 就直接返回
			if ((mMediaAreaClickListener != null && mMediaAreaClickListener.shouldInterceptClick())) {
				return true;
			}
			// Toggles both bars based on the title bar's current visibility.
			showAccessory(isAccessoryShown(MediaArea.this)? false: true);
			return true;
		}
	}

	@EventSubscribe2(event = Event_Axn.VideoPlayStateChanged, sticky = true)
	public void onVideoPlayerStateChanged(VideoStatus.Status state, VideoStatus.Status newState) {
		// Sticky, so a play state delivered before subscription is still received. Reaching
		// PLAYING with the bars visible starts the hide countdown.
		if (VideoStatus.Status.PLAYING.equals(newState) && isAccessoryShown(MediaArea.this)) {
			scheduleHideAccessory();
		}
	}

	@EventSubscribe2(event = Event_Axn.RequestHardDecode, sticky = true)
	public void onRequestHardDecode(Boolean isUseHardwareDecodec) {
		// VideoPlayer rebuilds its renderer and rejoins the channel. Afterwards the user is
		// notified and the barrage view is rebuilt.
		mVideoPlayer.getView().setHardDecode(isUseHardwareDecodec);
		ToastUtil.showResource(R.string.hard_decode_switch);
		refreshBarrage();
	}

	@EventSubscribe(bizType = Event_Biz.OMX_RenderSizeChanged, sticky = true)
	public void onHardDecodeRenderSizeChanged(Integer width, Integer height) {
		mVideoPlayer.getView().setHardDecodeRenderSize(width, height);
	}

	@EventSubscribe(bizType = Event_Biz.OMX_RequestViewPortSize, sticky = true)
	public void onRequestViewPortSize() {
		mVideoPlayer.getView().requestCalcHardDecodeRenderSize();
	}

	@EventSubscribe2(event = Event_Axn.ChangeChannel)
	public void changeChannel(Long sid, Long subSid, Integer asId, String token, Integer speed) {
		mVideoPlayer.getView().reBuildVideoPlayer();
		refreshBarrage();
	}

	@EventSubscribe(bizType = Event_Biz.OMXGotException, sticky = true)
	public void onOMXGotException() {
		Logger.error(this, "OMXGotException");
		OmxConfig.setSwitch(false);
		mVideoPlayer.getView().setHardDecode(false);
		refreshBarrage();
		ToastUtil.showResource(R.string.omx_exception);
	}

	private void refreshBarrage() {
		// The GL barrage view is switched off, detached and re-added to its container. It is
		// switched back on only if ChannelConfig allows barrage in the current orientation.
		// Nothing happens if either view is missing.
		FrameLayout layout = (FrameLayout) getView().findViewById(R.id.barrage_container);
		GLBarrageView glView = (GLBarrageView) getView().findViewById(R.id.gl_barrage_view);
		if (layout != null && glView != null) {
			glView.onBarrageSwitch(false);
			layout.removeView(glView);
			layout.addView(glView);

			int orientation = getResources().getConfiguration().orientation;
			if (ChannelConfig.shouldShowBarrage(orientation)) {
				glView.onBarrageSwitch(true);
			}
		}
	}
}
