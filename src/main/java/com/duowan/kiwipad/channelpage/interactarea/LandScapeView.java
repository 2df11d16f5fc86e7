/*
 * Landscape overlay for a channel page that stacks a props input bar, title bar, presenter info
 * bar and right-side controls, and adds fragments (live list, gambling, ticket, settings) into the
 * same container. Taps and back presses go through handleBackPress, which closes the first open
 * panel in a fixed priority order, or else toggles the chrome and system bars. Showing the chrome
 * schedules an 8-second delayed hide, held in one pending runnable that cancelDelayedHide clears.
 * onPause and onResume set mPaused, which decides whether configuration changes are applied. The
 * static accessors take the view as an argument and expose its private fields and methods.
 */
package com.duowan.kiwipad.channelpage.interactarea;

import android.animation.Animator;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingFragment;
import com.duowan.kiwipad.channelpage.channelwidgets.view.GamblingButton;
import com.duowan.kiwipad.channelpage.channelwidgets.view.TreasureBox;
import com.duowan.kiwipad.channelpage.supernatant.gambling.GamblingFragment;
import com.duowan.kiwipad.channelpage.supernatant.infobar.PresenterInfoBarLandscape;
import com.duowan.kiwipad.channelpage.supernatant.livelist.LiveList;
import com.duowan.kiwipad.channelpage.supernatant.propsbar.PropsInputBar;
import com.duowan.kiwipad.channelpage.supernatant.ticket.TicketFragment;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.core.ContextTimerManager;
import app.core.ChannelConfig;
import app.core.SystemUiHelper;
import app.core.DensityUtil;
import app.core.Logger4;
import app.core.TicketVisibilityListener;
import app.core.FadeInAnimatorListener;
import app.core.PanelAnimatorListener;
import app.core.PanelFadeAnimatorListener;
import app.core.DismissRunnable;
import app.core.PanelShowAnimatorListener;
import app.core.CloseClickListener;
import app.core.SettingChangeListener;
import app.core.TimerEventListener;
import app.core.BalanceClickListener;
import app.core.PropsBarListener;
import app.core.TreasureBoxListener;
import app.core.TitleBarListener;
import app.core.LiveListListener;
import app.core.InfoBarListener;
import app.core.SystemUiListener;

public class LandScapeView extends FrameLayout {
	private static final String TAG = "LandscapeView";
	/**
	 * Together with PROPS_ITEM_SMALL_SIZE this gives the icon scale on short screens: icon dp =
	 * short side dp * 40 / 332, so a 300dp side gives 12000 / 332 = 36dp after integer division.
	 */
	private static final int MIN_SCREEN_WIDTH = 332;
	private static final int PROPS_ITEM_SMALL_SIZE = 40;

	/**
	 * 8 seconds (8000 ms) before visible chrome is hidden again.
	 */
	private static final long DELAY_TIME = TimeUnit.SECONDS.toMillis(8);
	/**
	 * Converted once, at class load, with the application context; used both as the short-side
	 * threshold and as the fixed props bar height.
	 */
	private static final int PROPS_BAR_MIN_HEIGHT = DensityUtil.dp2px(KiwiApplication.gContext, 400);

	private ImageView mPropsMessage = null;
	private PropsInputBar mPropsInputBar = null;
	private PresenterInfoBarLandscape mPresenterInfoBar = null;
	private TreasureBox mTreasureBox = null;
	private View mRightControls = null;
	private ChannelTitleBarLandscape mTitleBar = null;

	private LiveList mLiveList = null;

	private GamblingButton mGamblingBtn = null;
	private GamblingFragment mGamblingBar = null;

	private TicketFragment mTicket = null;

	private LandscapeGuideView mGuide = null;

	private SettingFragment mSettingFragment = null;

	/**
	 * Requested settings state, set as soon as setSettingFragmentVisible runs rather than when its
	 * animation ends.
	 */
	private boolean mIsSettingVisible;

	/**
	 * Non-null exactly while a delayed hide is pending; scheduleDelayedHide and cancelDelayedHide
	 * both test it.
	 */
	private Runnable mDelayHideControls = null;

	/**
	 * Starts true, so configuration changes that arrive before the first onResume are ignored.
	 */
	private boolean mPaused = true;

	/**
	 * Returns the guide so it can be assigned and used in one expression; passing null makes
	 * isGuideShown false, so handleBackPress reacts to taps again.
	 */
	public static LandscapeGuideView setGuide(LandScapeView view, LandscapeGuideView guide) {
		view.mGuide = guide;
		return guide;
	}

	public static TicketFragment getTicket(LandScapeView view) {
		return view.mTicket;
	}

	public static void accessSetAllControlsVisible(LandScapeView view, boolean visible) {
		view.setAllControlsVisible(visible);
	}

	public static void accessSetSettingFragmentVisible(LandScapeView view, boolean visible, boolean animate) {
		view.setSettingFragmentVisible(visible, animate);
	}

	public static void accessAnimateRightControls(LandScapeView view, boolean visible) {
		view.animateRightControls(visible);
	}

	public static void accessSetLiveListVisible(LandScapeView view, boolean visible, boolean animate) {
		view.setLiveListVisible(visible, animate);
	}

	public static boolean accessIsSettingShown(LandScapeView view) {
		return view.isSettingShown();
	}

	public static void accessCancelDelayedHide(LandScapeView view) {
		view.cancelDelayedHide();
	}

	public static void accessHandleBackPress(LandScapeView view, boolean showSystemBars) {
		view.handleBackPress(showSystemBars);
	}

	public static boolean accessIsPropsBarShown(LandScapeView view) {
		return view.isPropsBarShown();
	}

	public static boolean accessIsPresenterInfoShown(LandScapeView view) {
		return view.isPresenterInfoShown();
	}

	public static LiveList getLiveList(LandScapeView view) {
		return view.mLiveList;
	}

	public static GamblingFragment getGamblingBar(LandScapeView view) {
		return view.mGamblingBar;
	}

	public static TreasureBox getTreasureBox(LandScapeView view) {
		return view.mTreasureBox;
	}

	public static void accessScheduleDelayedHide(LandScapeView view) {
		view.scheduleDelayedHide();
	}

	public static LandscapeGuideView getGuide(LandScapeView view) {
		return view.mGuide;
	}

	public LandScapeView(Context context) {
		super(context);
		initView(context, null);
	}

	public LandScapeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public LandScapeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	/**
	 * Closes panels without animation: the props bar if it is fully shown, then at most one of
	 * gambling, settings or live list, checked in that order.
	 */
	public void reset() {
		if (isPropsBarShown()) {
			setPropsBarVisible(false, false);
		}
		if (null != mGamblingBar && mGamblingBar.isVisible()) {
			mGamblingBar.setVisible(false, false);
		} else if (null != mSettingFragment) {
			View settingView = mSettingFragment.getView();
			if (null != settingView && settingView.getVisibility() == View.VISIBLE) {
				setSettingFragmentVisible(false, false);
			} else {
				View liveListView = mLiveList.getView();
				if (null != liveListView && liveListView.getVisibility() == View.VISIBLE) {
					setLiveListVisible(false, false);
				}
			}
			
		} else {
			View liveListView = mLiveList.getView();
			if (null != liveListView && liveListView.getVisibility() == View.VISIBLE) {
				setLiveListVisible(false, false);
			}
		}
	}

	/**
	 * Cancels the pending hide first so it cannot fire in the middle of the toggle. System bars
	 * are requested only when presenter info is hidden, so a tap shows hidden chrome and hides
	 * shown chrome.
	 */
	public void performOnClick() {
		cancelDelayedHide();
		boolean showSystemBars = !isPresenterInfoShown();
		handleBackPress(showSystemBars);
	}

	public void setGameInfo(String pre, long game) {
		mLiveList.setGameInfo(pre, game);
	}

	/**
	 * mPaused is set before the visibility check so it stays correct while the view is hidden.
	 */
	public void onPause() {
		mPaused = true;
		if (getVisibility() != View.VISIBLE) {
			return;
		}
		cancelDelayedHide();
		reset();
	}

	public void onResume() {
		mPaused = false;
		if (getVisibility() != View.VISIBLE) {
			return;
		}
		scheduleDelayedHide();
	}

	public void setUserCardPackage(HashMap<GameEnumConstant.GameItemType, Integer> datas) {
		mPropsInputBar.setUserCardPackage(datas);
	}

	/**
	 * Later calls reuse the existing fragment; fm is needed only on the first call, which adds the
	 * fragment with custom animators and binds the show listener before commit.
	 * commitAllowingStateLoss avoids an exception if the activity state was already saved.
	 */
	public void openGamblingPage(FragmentManager fm) {
		if (null != mGamblingBar) {
			cancelDelayedHide();
			setAllControlsVisible(false);
			setGamblingVisible(true);
		} else {
			if (null == fm) {
				Logger4.e(TAG, "open gambling error null fm");
				return;
			}
			FragmentTransaction transaction = fm.beginTransaction();
			mGamblingBar = new GamblingFragment();
			cancelDelayedHide();
			setAllControlsVisible(false);
			transaction.setCustomAnimations(R.animator.gambling_fragment_in, R.animator.gambling_fragment_out);
			bindGamblingAnimation(true);
			transaction.add(R.id.land_scape_view, mGamblingBar).commitAllowingStateLoss();
		}
	}

	/**
	 * On the first call, executePendingTransactions attaches the fragment right away; later calls
	 * only show it again if it is hidden.
	 */
	public void createTicket(FragmentManager fm) {
		if (null == fm) {
			return;
		}
		if (mTicket == null) {
			mTicket = new TicketFragment();
			mTicket.setTicketListener(new TicketVisibilityListener(this));
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.setCustomAnimations(R.animator.ticket_fragment_in, R.animator.ticket_fragment_out);
			transaction.add(R.id.land_scape_view, mTicket).commitAllowingStateLoss();
			fm.executePendingTransactions();
		} else if (!mTicket.isVisible()) {
			mTicket.setVisible(true);
		}
	}

	public void reCreateProps() {
		if (null != mPropsInputBar) {
			mPropsInputBar.reCreateProps();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelDelayedHide();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// While paused, the new orientation is not applied.
		if (!mPaused) {
			applyOrientation(newConfig.orientation);
		}
		super.onConfigurationChanged(newConfig);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.channelpage_interact_landscape_view, this, true);

		// bindViews must come first, because the next two calls dereference the views it assigns.
		bindViews();
		hideRightControlsInstantly();
		bindListeners();
		applyOrientation(getResources().getConfiguration().orientation);

	}

	private void hideRightControlsInstantly() {
		mRightControls.setVisibility(GONE);
	}

	private void bindViews() {
		mPropsInputBar = (PropsInputBar) findViewById(R.id.props_bar);
		mTitleBar = (ChannelTitleBarLandscape) findViewById(R.id.title_bar_landscape);

		mRightControls = (View) findViewById(R.id.right_controls);
		mPropsMessage = (ImageView) mRightControls.findViewById(R.id.props_message);
		mTreasureBox = (TreasureBox) mRightControls.findViewById(R.id.present_box);
		mGamblingBtn = (GamblingButton) mRightControls.findViewById(R.id.gambling_button);
		// The context must be an Activity: the cast throws otherwise, and the null check only
		// covers a null context.
		Activity parent = (Activity) this.getContext();
		if (null != parent) {
			FragmentManager fm = parent.getFragmentManager();
			mPresenterInfoBar = (PresenterInfoBarLandscape) fm.findFragmentById(R.id.presenter_info_bar);
			mLiveList = (LiveList) fm.findFragmentById(R.id.live_list_landscape);
			// ARGB color: alpha 0xE5 (229 of 255, about 90% opaque) over dark gray 0x333333.
			mLiveList.setBackgroundColor(0xE5 << 24 | 0x333333);
			setLiveListVisible(false, false);
			Point store = new Point();
			parent.getWindowManager().getDefaultDisplay().getSize(store);
			// The display width in portrait or its height in landscape, i.e. the screen's short
			// side in either orientation.
			int length = store.x;
			int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				length = store.y;
			}
			// Below 400dp the icons are scaled down and the bar keeps its layout height; otherwise
			// the bar height is fixed at 400dp.
			if (length < PROPS_BAR_MIN_HEIGHT) {
				int widthDP = DensityUtil.px2dp(getContext(), length);
				// Example: a short side of 300dp gives 300 * 40 / 332 = 36dp per icon, converted
				// back to px.
				int height = DensityUtil.dp2px(getContext(), widthDP * PROPS_ITEM_SMALL_SIZE / MIN_SCREEN_WIDTH);
				mPropsInputBar.setPropsIconSize(height, height);
			} else {
				LayoutParams rlp = (LayoutParams) mPropsInputBar.getLayoutParams();
				rlp.height = PROPS_BAR_MIN_HEIGHT;
				mPropsInputBar.setLayoutParams(rlp);
			}

			int statusBarHeight = SystemUiHelper.getStatusBarHeight();
			// -1 means the height is unknown; otherwise the title bar is pushed down below the
			// status bar.
			if (-1 != statusBarHeight) {
				FrameLayout.LayoutParams rlp = (LayoutParams) mTitleBar.getLayoutParams();
				rlp.topMargin = statusBarHeight;
				mTitleBar.setLayoutParams(rlp);
			}
		}
	}

	private void bindListeners() {
		ContextTimerManager.getInstance(getContext()).setTimeEventListener(new TimerEventListener(this));

		mPropsMessage.setOnClickListener(new BalanceClickListener(this));
		mPropsInputBar.setPropsInputBarListener(new PropsBarListener(this));
		mTreasureBox.setBoxListener(new TreasureBoxListener(this));
		mTitleBar.setTitleBarListener(new TitleBarListener(this));
		mLiveList.setLiveListListener(new LiveListListener(this));
		mPresenterInfoBar.setPresenterInfoBarLandscapeListener(new InfoBarListener(this));

		// The system UI visibility listener is registered only on pre-KitKat devices that are not
		// legacy devices.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && !SystemUiHelper.isLegacyDevice()) {
			setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
		}
	}

	/**
	 * Portrait cancels the pending hide. Landscape shows the first-launch guide and hides the
	 * system bars; auto-hide is scheduled only if presenter info is visible.
	 */
	private void applyOrientation(int orientation) {
		if (Configuration.ORIENTATION_PORTRAIT == orientation) {
			cancelDelayedHide();
		}
		if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
			showGuide();
			if (isPresenterInfoShown()) {
				SystemUiHelper.hideSystemBars(this);
				scheduleDelayedHide();
			} else {
				SystemUiHelper.setSystemBarsVisible(this, false);
				SystemUiHelper.requestStatusBarVisible(false);
			}
		}
	}

	/**
	 * Requires full alpha, so a bar in the middle of a fade counts as hidden.
	 */
	private boolean isPropsBarShown() {
		float alpha = mPropsInputBar.getAlpha();
		return (View.VISIBLE == mPropsInputBar.getVisibility() && 1.0f == alpha);
	}

	private boolean isPresenterInfoShown() {
		View presenterInfoView = mPresenterInfoBar.getView();
		if (null != presenterInfoView) {
			if (View.VISIBLE == presenterInfoView.getVisibility()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the first matching branch runs. While the guide is up every call is ignored, and right
	 * controls or the ticket are closed only when showSystemBars is true.
	 */
	private void handleBackPress(boolean showSystemBars) {
		if (isGuideShown()) {
			return;
		}
		if (isPropsBarShown()) {
			setPropsBarVisible(false, true);
		} else if (null != mGamblingBar && mGamblingBar.isVisible()) {
			setGamblingVisible(false);
		} else if (mTreasureBox.getVisibleFlag() && showSystemBars) {
			animateRightControls(false);
			SystemUiHelper.setSystemBarsVisible(this, false);
		} else if (null != mTicket && mTicket.isVisible() && showSystemBars) {
			mTicket.setVisible(false);
			SystemUiHelper.setSystemBarsVisible(this, false);
		} else if (null != mSettingFragment && mSettingFragment.isVisible() && mSettingFragment.getView().getVisibility() == VISIBLE) {
			setSettingFragmentVisible(false, true);
		} else {
			View liveListView = mLiveList.getView();
			if (null != liveListView && liveListView.getVisibility() == View.VISIBLE) {
				setLiveListVisible(false, true);
			} else {
				// Fallthrough case: toggles all chrome and the status bar, and schedules auto-hide
				// only when showing.
				setChromeVisible(showSystemBars);
				SystemUiHelper.requestStatusBarVisible(showSystemBars);
				if (showSystemBars) {
					scheduleDelayedHide();
				}
			}
		}
	}

	private void setChromeVisible(boolean visible) {
		setAllControlsVisible(visible);
		SystemUiHelper.setSystemBarsVisible(this, visible);
	}

	private void setAllControlsVisible(boolean visible) {
		animateRightControls(visible);
		setPresenterInfoVisible(visible);
		setTitleBarVisible(visible);

		// The ticket exists only after createTicket has run.
		if (null != mTicket) {
			mTicket.setVisible(visible);
		}
	}

	/**
	 * Clickability follows visibility so faded-out controls do not take taps. handleBackPress
	 * reads the treasure box flag to tell whether the right controls are showing.
	 */
	private void animateRightControls(boolean visible) {
		fadeView(mRightControls, visible);
		mPropsMessage.setClickable(visible);
		mTreasureBox.setVisibleFlag(visible);
		mTreasureBox.setClickable(visible);
		mGamblingBtn.setClickable(visible);
	}

	private void setTitleBarVisible(boolean visible) {
		animateSlideVertical(mTitleBar, visible, true);
	}

	private void setPresenterInfoVisible(boolean visible) {
		View presenterInfoView = mPresenterInfoBar.getView();
		if (null != presenterInfoView) {
			animateSlideVertical(presenterInfoView, visible, false);
		}
	}

	private void animateSlideVertical(final View view, final boolean visible, boolean isTop) {
		// Top views slide up by their height and bottom views slide down, e.g. height 80 gives -80
		// or +80.
		int height = isTop ? -view.getHeight() : view.getHeight();

		// A hidden view at rest is first parked offscreen, so the show animation starts from
		// outside the screen instead of jumping.
		if (0.0f == view.getTranslationY() && View.VISIBLE != view.getVisibility()) {
			view.setTranslationY(height);
		}
		ViewPropertyAnimator animator = view.animate();
		animator.translationY(visible ? 0f : height).setDuration(140).setListener(new FadeInAnimatorListener(this,view,visible)).start();

	}

	public void setPropsBarVisible(final boolean visible, final boolean animate) {
		animateSlideHorizontal(mPropsInputBar, visible, animate, null);
	}

	private void setLiveListVisible(final boolean visible, final boolean animate) {
		View liveListView = mLiveList.getView();
		if (null != liveListView) {
			// When hiding, a null listener makes animateSlideHorizontal use its default fade
			// listener.
			animateSlideHorizontal(liveListView, visible, animate, !visible ? null : new PanelAnimatorListener(this,liveListView,visible));
		}
	}

	private boolean isSettingShown() {
		return null != mSettingFragment && mIsSettingVisible;
	}

	/**
	 * executePendingTransactions attaches the fragment so getView is non-null. measure(0, 0) uses
	 * UNSPECIFIED specs and gives a measured width that animateSlideHorizontal falls back on while
	 * getWidth is still 0.
	 */
	private void ensureSettingFragment() {
		if (mSettingFragment == null) {
			Activity p = (Activity) this.getContext();
			if (p != null) {
				mSettingFragment = new SettingFragment();
				mSettingFragment.setSettingListener(new SettingChangeListener(this));
				FragmentManager fm = p.getFragmentManager();
				fm.beginTransaction().add(R.id.land_scape_view, mSettingFragment).commitAllowingStateLoss();
				fm.executePendingTransactions();
				mSettingFragment.getView().measure(0, 0);
			}
		}
	}


	private void setSettingFragmentVisible(final boolean visible, final boolean animate) {
		// Showing creates the fragment if needed; hiding does nothing until it exists.
		if (visible) {
			ensureSettingFragment();
		}
		if (mSettingFragment == null) {
			return;
		}
		mIsSettingVisible = visible;
		if (visible) {
			// The context timer runs only while settings are shown.
			ContextTimerManager.getInstance(getContext()).resumeTimer();
		} else {
			ContextTimerManager.getInstance(getContext()).stopTimer();
		}

		View settingView = mSettingFragment.getView();
		if (null != settingView) {
			animateSlideHorizontal(settingView, visible, animate, !visible ? null : new PanelFadeAnimatorListener(this,settingView,visible));
		}
	}

	/**
	 * Without animation, the view becomes VISIBLE at 0 or INVISIBLE one width to the right. With
	 * animation, the start offset is set explicitly and the view slides and fades over 400ms.
	 * Example: width 300 showing goes 300 to 0 and alpha to 1.
	 */
	private void animateSlideHorizontal(final View view, final boolean visible, final boolean animate, Animator.AnimatorListener listener) {
		int width = view.getWidth() == 0 ? view.getMeasuredWidth() : view.getWidth();
		if (!animate) {
			view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			view.setTranslationX(visible ? 0 : width);
		} else {
			ViewPropertyAnimator animator = view.animate();
			view.setTranslationX(visible ? width : 0);
			animator.setListener(null == listener ? new PanelFadeAnimatorListener(this,view,visible) : listener);
			animator.translationX(visible ? 0 : width).alpha(visible ? 1.0f : 0.0f).setDuration(400).start();
		}
	}

	/**
	 * Does nothing if a hide is already pending, so repeated calls do not extend the 8-second
	 * timeout.
	 */
	private void scheduleDelayedHide() {
		if (null == mDelayHideControls) {
			mDelayHideControls = new DismissRunnable(this);
			KiwiApplication.runAsyncDelayed(mDelayHideControls, DELAY_TIME);
		}
	}

	private void cancelDelayedHide() {
		if (null != mDelayHideControls) {
			KiwiApplication.gMainHandler.removeCallbacks(mDelayHideControls);
			// Clearing the field lets the next scheduleDelayedHide post a new runnable.
			mDelayHideControls = null;
		}

	}

	private void fadeView(View view, boolean visibility) {
		view.animate().alpha(visibility ? 1 : 0).setDuration(150).start();
		// Clickability changes at once, not when the 150ms fade ends.
		view.setClickable(visibility);
	}

	/**
	 * mGamblingBar must be non-null; each call binds a new listener for the current direction
	 * before animating.
	 */
	private void setGamblingVisible(final boolean visible) {
		bindGamblingAnimation(visible);
		mGamblingBar.setVisible(visible, true);
	}

	private void bindGamblingAnimation(final boolean visible) {
		mGamblingBar.setAnimationListener(new PanelShowAnimatorListener(this,visible));
	}

	/**
	 * Adds a full-screen overlay on top of all children, at most once and only on first launch.
	 * While mGuide is non-null, handleBackPress ignores taps.
	 */
	private void showGuide() {
		if (!ChannelConfig.isFirstLaunch() || isGuideShown()) {
			return;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		mGuide = new LandscapeGuideView(getContext());
		mGuide.setLayoutParams(params);
		addView(mGuide);
		mGuide.setOnClickListener(new CloseClickListener(this));
	}

	private boolean isGuideShown() {
		return null != mGuide;
	}

}
