/*
 * Fragment for the channel's interactive overlay. It coordinates the landscape control view, the
 * chat InputBar and a PropsExpenseCenter that is created in onViewCreated, connected in onStart,
 * reset in onResume, disconnected in onStop and dropped in onDestroyView. Event handlers route
 * prop sending, present and award results, gambling dialogs and ticket creation to those views.
 * Frame-loss events show a FrameLossTips popup over the landscape view, at most once per type
 * until resetFrameLoss clears the per-type flags. Margins for an on-screen navigation bar are
 * added lazily the first time full screen is entered.
 */
package com.duowan.kiwipad.channelpage.interactarea;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.biz.def.Event_App;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.channelwidgets.dialog.GamblingSettlementDialog;
import com.duowan.kiwipad.channelpage.channelwidgets.dialog.GetBeanDialog;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.supernatant.framelosstips.FrameLossTips;
import com.duowan.kiwipad.ui.KiwiFragment;
import com.duowan.sdk.def.Event_Biz;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.core.AppEvent;
import app.core.ChannelActionChecker;
import app.core.DensityUtil;
import app.core.DynamicActivityState;
import app.core.EventSubscribe;
import app.core.EventSubscribe2;
import app.core.FragmentLayout;
import app.core.GamblingData;
import app.core.GameLiveQuery;
import app.core.GameProtocol;
import app.core.LazyView;
import app.core.Logger4;
import app.core.OmxConfig;
import app.core.ServiceLocator;
import app.core.SystemUiHelper;
import app.core.ToastUtil;
import app.core.MethodSignature;
import app.core.ValueBinding;

@FragmentLayout(layoutId = R.layout.channelpage_interact_area)
public class InteractArea extends KiwiFragment {
	private LazyView<LandScapeView> mLandScapeView;
	private LazyView<InputBar> mInputBar;
	private PropsExpenseCenter mPropsExpenseCenter = null;
	private boolean mHasMargin = false;
	/**
	 * Set once a decode-slow tip (type 0) has been shown; further type-0 requests are then skipped
	 * until the flags are reset.
	 */
	private boolean mFrameDecodeSlowLossShew = false;
	/**
	 * Same as the field above, for type-1 tips.
	 */
	private boolean mFrameNetLossShew = false;
	/**
	 * Held weakly, so a collected popup is rebuilt on the next show.
	 */
	private WeakReference<FrameLossTips> mFrameLossTips = null;
	private MethodSignature mIsGameLive90 = new GameLiveQuery(this);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initPropsCenter();
	}

	@Override
	public void onResume() {
		super.onResume();
		mPropsExpenseCenter.reset();
		mLandScapeView.getView().onResume();
		// The flags are cleared here without dismissing any tip, unlike resetFrameLoss.
		mFrameDecodeSlowLossShew = false;
		mFrameNetLossShew = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		mLandScapeView.getView().onPause();
		// Leaving edit mode on pause goes through InputBar.setEdit, so the system bars are also
		// hidden.
		if (mInputBar.getView().isEditing()) {
			mInputBar.getView().setEdit(false);
		}
		resetFrameLoss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mPropsExpenseCenter = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		mPropsExpenseCenter.connect();
		// The binding made here is removed in onStop, and isGameLive90 rebuilds the landscape
		// props when it is called.
		ValueBinding.bind(this, mIsGameLive90, DynamicActivityState.isTaskOpen);
	}

	@Override
	public void onStop() {
		// Disconnects before super.onStop, mirroring the connect made after super.onStart.
		mPropsExpenseCenter.disConnect();
		ValueBinding.unbind(this, mIsGameLive90, DynamicActivityState.isTaskOpen);
		super.onStop();
	}

	public void isGameLive90(Boolean gameLive90) {
		if (null != mLandScapeView) {
			mLandScapeView.getView().reCreateProps();
		}
	}

	public void setFullScreen(boolean fullScreen) {
		if (fullScreen) {
			ensureMargin();
			mLandScapeView.setVisibility2(View.VISIBLE);
			// This check must follow setVisibility2, because showFrameLossTips does nothing while
			// the landscape view is not visible.
			checkIFrameLoss();
		} else {
			mLandScapeView.getView().reset();
			mLandScapeView.setVisibility2(View.INVISIBLE);
			// Hiding dismisses the popup but keeps the shown flags, so tips of the same type stay
			// suppressed until a reset.
			dismissFrameLossTips();
		}
	}

	public void performLandscapeClick() {
		// A landscape tap first closes chat editing; only when not editing does it reach the
		// landscape view.
		if (mInputBar.getView().isEditing()) {
			mInputBar.getView().setEdit(false);
		} else {
			mLandScapeView.getView().performOnClick();
		}
	}

	public void setGameInfo(String sid, long yyUid) {
		mLandScapeView.getView().setGameInfo(sid, yyUid);
	}

	private void initPropsCenter() {
		mPropsExpenseCenter = new PropsExpenseCenter(getActivity());
		applyInputBarMargin();

		// Low-profile system UI is only applied on devices that do have hardware keys.
		if (!SystemUiHelper.hasNoHardwareKeys(getActivity())) {
			SystemUiHelper.setLowProfile(getView());
		}
	}

	private void applyInputBarMargin() {
		int statusH = SystemUiHelper.getStatusBarHeight();
		// A status bar height of -1 means no height is available, and the margin is left
		// unchanged.
		if (-1 != statusH) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mInputBar.getView().getLayoutParams();
			if (null != params) {
				params.topMargin = statusH;
				mInputBar.getView().setLayoutParams(params);
			}
		}
	}

	private void applyLandscapeMargin() {
		// The flag is set before any check, so the margins are attempted at most once even when
		// nothing is applied.
		mHasMargin = true;
		if (!SystemUiHelper.isLegacyDevice()) {
			// 1: navigation bar on the right, 2: navigation bar at the bottom
			int side = SystemUiHelper.getNavBarSide(getActivity());
			FrameLayout.LayoutParams landscapeParams = (FrameLayout.LayoutParams) mLandScapeView.getView().getLayoutParams();
			if (null != landscapeParams) {
				if (1 == side) {
					int navSideW = SystemUiHelper.getNavigationBarWidth();
					if (-1 != navSideW) {
						landscapeParams.rightMargin = navSideW;
					}
				} else if (2 == side) {
					int navBottomH = SystemUiHelper.getNavigationBarHeightLandscape();
					if (-1 != navBottomH) {
						landscapeParams.bottomMargin = navBottomH;
					}
				}
				mLandScapeView.getView().setLayoutParams(landscapeParams);
			}

			// The input bar only needs the right margin; a bottom navigation bar leaves it
			// unchanged.
			FrameLayout.LayoutParams inputParams = (FrameLayout.LayoutParams) mInputBar.getView().getLayoutParams();
			if (null != inputParams && 1 == side) {
				int navSideW = SystemUiHelper.getNavigationBarWidth();
				if (-1 != navSideW) {
					inputParams.rightMargin = navSideW;
					mInputBar.getView().setLayoutParams(inputParams);
				}
			}
		}
	}

	private void ensureMargin() {
		// Margins are only applied on devices without hardware keys.
		if (!mHasMargin && SystemUiHelper.hasNoHardwareKeys(getActivity())) {
			applyLandscapeMargin();
		}
	}

	@EventSubscribe2(event = Event_Axn.PropsAboutToSend)
	public void onPropsAboutToSend(GameEnumConstant.GameItemType type, Integer count) {
		if (mLandScapeView.getVisibility2() == View.VISIBLE) {
			mLandScapeView.getView().setPropsBarVisible(false, true);
		}
	}

	@EventSubscribe2(event = Event_Axn.SendProps)
	public void onSendProps(GameEnumConstant.GameItemType type, Integer count) {
		mPropsExpenseCenter.sendGameProps(type, count, "");
	}

	@AppEvent(event = Event_App.GotPresentResult, sticky = true)
	public void onGotPresentResult(GameProtocol.GameItemDetail gift, String errInfo) {
		// An Invalid item type means the present failed: the dialog is hidden and a failure toast
		// is shown instead of the result.
		if (GameEnumConstant.GameItemType.Invalid == gift.itemType) {
			GetBeanDialog.hide(getActivity());
			ToastUtil.showResource(R.string.got_present_failed);
		} else {
			GetBeanDialog.showGotResult(getActivity(), gift, errInfo);
		}
	}

	@AppEvent(event = Event_App.GetUserCardPackage, sticky = true)
	public void onGetUserCardPackage(HashMap<GameEnumConstant.GameItemType, Integer> userCardPackage) {
		mLandScapeView.getView().setUserCardPackage(userCardPackage);
	}

	@EventSubscribe2(event = Event_Axn.RequestChatInputLandscapeVisible)
	public void onRequestChatInputLandscapeVisible(Boolean visible) {
		mInputBar.getView().setEdit(visible);
	}

	@AppEvent(event = Event_App.AwardEnd, sticky = true)
	public void onAwardEnd(Integer awardProp) {
		// Only award values 0 and 1 hide the dialog; any other value leaves it as it is. A null
		// value throws on unboxing.
		if (0 == awardProp.intValue()
				|| 1 == awardProp.intValue()) {
			GetBeanDialog.hide(getActivity());
		}
	}

	@AppEvent(event = Event_App.GamblingSettlement, sticky = true)
	public void onGamblingSettlement(GamblingData.GamblingSettlementInfo info) {
		GamblingSettlementDialog.setInstanceVisible(getActivity(), true, info);
	}

	/**
	 * The push variant opens the same settlement dialog as the direct result.
	 */
	@AppEvent(event = Event_App.GamblingSettlementPush, sticky = true)
	public void onGamblingSettlementPush(GamblingData.GamblingSettlementInfo info) {
		GamblingSettlementDialog.setInstanceVisible(getActivity(), true, info);

	}

	@EventSubscribe2(event = Event_Axn.OpenGamblingPage)
	public void onOpenGamblingPage() {
		if (ChannelActionChecker.canPlayGambling(getActivity())) {
			mLandScapeView.getView().openGamblingPage(getFragmentManager());
		}
	}

	@AppEvent(event = Event_App.GetTicketStart)
	public void onGetTicketStart() {
		mLandScapeView.getView().createTicket(getFragmentManager());
	}

	@AppEvent(event = Event_App.FrameDecodeTooSlow, sticky = true)
	public void onFrameDecodeTooSlow(Integer avgFps, Integer loss, Integer reason) {
		// A reason of 0 maps to the decode-slow tip (type 0), and any other reason maps to type 1.
		// The log line is only written when a tip was actually shown.
		if (showFrameLossTips(0 == reason.intValue() ? 0 : 1)) {
			Logger4.debug("ShowFrameLossTips", "FrameDecodeTooSlow frameRate %d loss %d reason %d", avgFps, loss,
					reason);
		}
	}

	@AppEvent(event = Event_App.FrameNetLoss, sticky = true)
	public void onFrameNetLoss(Integer avgFps, Integer loss) {
		if (showFrameLossTips(1)) {
			Logger4.debug("ShowFrameLossTips", "FrameNetLoss frameRate %d loss %d", avgFps, loss);
		}
	}

	@AppEvent(event = Event_App.FramePlayCountTooLittle, sticky = true)
	public void onFramePlayCountTooLittle(Integer avgFps, Integer playFps) {
		if (showFrameLossTips(1)) {
			Logger4.debug("ShowFrameLossTips", "FramePlayCountTooLittle frameRate %d playCount %d", avgFps, playFps);
		}
	}

	@AppEvent(event = Event_App.IFrameLoss, sticky = true)
	public void onIFrameLoss() {
		if (showFrameLossTips(1)) {
			Logger4.debug("ShowFrameLossTips", "IFrameLoss");
		}
	}

	@EventSubscribe(bizType = Event_Biz.LeaveChannel, sticky = true)
	public void onLeaveChannel() {
		resetFrameLoss();
	}

	@AppEvent(event = Event_App.MultiRateArrived, sticky = true)
	public void onMultiRateArrived(Integer repHasAutoFormat) {
		resetFrameLoss();
	}

	@AppEvent(event = Event_App.MultiRateDefinitionChanged, sticky = true)
	public void onMultiRateDefinitionChanged(Integer definition, Boolean definitionAuto) {
		resetFrameLoss();
	}

	@AppEvent(event = Event_App.RenderShowFrameLoss, sticky = true)
	public void onRenderShowFrameLoss() {
		if (!mFrameDecodeSlowLossShew) {
			Logger4.debug("ShowFrameLossTips", "RenderSlow");
			// Only offered when OmxConfig reports support, a supported model and the switch off,
			// and when no type-0 tip has been shown yet.
			if (OmxConfig.isOmxSupported() && !OmxConfig.isSwitchOn() && OmxConfig.isModelSupported()) {
				showFrameLossTips(0);
			}
		}
	}

	@EventSubscribe2(event = Event_Axn.LiveListItemClicked)
	public void onLiveListItemClicked() {
		dismissFrameLossTips();
	}

	private void checkIFrameLoss() {
		// The module may be missing, and a null module means no tip.
		MultiRateModule moduleMultiRateModule = ServiceLocator.getModuleManager().getModule(MultiRateModule.class);
		if (null != moduleMultiRateModule && moduleMultiRateModule.isIFrameLoss()) {
			showFrameLossTips(1);
		}
	}

	// type 0: decode too slow, 1: network/frame loss
	private boolean showFrameLossTips(int type) {
		boolean shown = false;
		if (mLandScapeView.getVisibility2() == View.VISIBLE) {
			if (mFrameNetLossShew && 1 == type) {
				shown = false;
			} else if (mFrameDecodeSlowLossShew && 0 == type) {
				shown = false;
			} else {
				if (null == mFrameLossTips || null == mFrameLossTips.get()) {
					// The type given here is used only when the popup is built; a reused popup
					// gets the current type through showCenterButton instead.
					mFrameLossTips = new WeakReference<FrameLossTips>(new FrameLossTips(getActivity(), type));
				}

				FrameLossTips tips = mFrameLossTips.get();
				if (null != tips && !tips.isShowing()) {
					// The popup is placed against the landscape view with a 90 dp offset,
					// converted to pixels for the device density.
					final int buttonOffset = DensityUtil.dipToPx(getActivity(), 90.0F);
					tips.showCenterButton(mLandScapeView.getView(), buttonOffset, type);
					shown = true;
					if (1 == type) {
						mFrameNetLossShew = true;
					}
					if (0 == type) {
						mFrameDecodeSlowLossShew = true;
					}
				}
			}
		}
		return shown;
	}

	/**
	 * Called on pause, on leaving the channel and on multi-rate changes, so each of these allows
	 * both tip types to show again.
	 */
	private void resetFrameLoss() {
		mFrameNetLossShew = false;
		mFrameDecodeSlowLossShew = false;
		dismissFrameLossTips();
	}

	private void dismissFrameLossTips() {
		if (null != mFrameLossTips) {
			FrameLossTips tips = mFrameLossTips.get();
			if (null != tips && tips.isShowing()) {
				tips.dismiss();
			}
		}
	}
}
