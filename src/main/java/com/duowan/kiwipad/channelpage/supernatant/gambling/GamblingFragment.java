/*
 * Hosts the gambling panel: a BetViewPager of bet cards above a BetOrderView, where the user
 * enters an amount and places a bet. Methods marked @AppEvent receive bet lists, updates, endings,
 * balances and bet outcomes and push them into the two views, while BizFacade.callInterface sends
 * queries and bets. Balances are read from and written to DynamicActivityState.lastOpenMinerTime
 * for green-bean bets and DynamicActivityState.minerStartTime for other bet types. Settlement and
 * leave-channel events set mQueryAsset, so that the next setVisible(true) queries assets and bets
 * again instead of only redrawing the cached balance. The static wrappers let the listener objects
 * created in setupViews reach private methods.
 */
package com.duowan.kiwipad.channelpage.supernatant.gambling;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.FragmentTransaction;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.def.Event_App;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.supernatant.gambling.BetViewPager.BetViewPager;
import com.duowan.kiwipad.channelpage.utils.ChannelDialogHelper;
import com.duowan.kiwipad.ui.KiwiFragment;

import java.util.List;

import app.core.AppEvent;
import app.core.AppUtils2;
import app.core.BizFacade;
import app.core.ChannelActionChecker;
import app.core.DynamicActivityState;
import app.core.EventSubscribe2;
import app.core.FragmentLayout;
import app.core.GamblingData;
import app.core.GamblingFragmentClickListener;
import app.core.GamblingFragmentExchangeListener;
import app.core.GamblingFragmentOrderListener;
import app.core.GamblingFragmentPagerListener;
import app.core.LazyView;
import app.core.Logger4;
import app.core.ToastUtil;

@FragmentLayout(layoutId = R.layout.channelpage_gambling)
public class GamblingFragment extends KiwiFragment {

    private LazyView<BetViewPager>      mBetViewPager;    // 竞猜View区域
    private LazyView<BetOrderView>      mBetOrder;    // 下单区域
    private AppUtils2.AnimatorAdapter     mAnimationListener = null;
    /**
     * Set by the settlement, leave-channel and hidden dialog-dismiss events. Cleared when
     * setVisible(true) consumes it, or when the dialog is dismissed while the panel is visible.
     */
    private boolean     mQueryAsset = false;    // 是否需要重新查询资产明细数据

    /**
     * 返回当前页面对应的竞猜信息
     */
    public static GamblingData.GamblingBetInfo getCurrentGambling(GamblingFragment fragment) {
        return fragment.getSelectedGambling();
    }
    /**
     * 刷新显示的米粒数目并更新赔率
     */
    public static void refreshMyBeanAt(GamblingFragment fragment, int itemIndex) {
        fragment.refreshMyBean(itemIndex);
    }
    /**
     * 根据竞猜信息更新下单区域的赔率
     */
    public static void updateBetOdds(GamblingFragment fragment, GamblingData.GamblingBetInfo gamblingInfo) {
        fragment.updateBetOddsFor(gamblingInfo);
    }
    /**
     * 进行竞猜下注
     */
    public static void placeBet(GamblingFragment fragment) {
        fragment.placeBetOrder();
    }

    /**
     * When showing, the panel either queries everything again (flag set) or just redraws the
     * cached balance. When hiding, it also clears selections, keypad, odds and amount.
     * commitAllowingStateLoss lets the transaction commit even after the activity's state has been
     * saved.
     */
    public void setVisible(boolean visible, boolean anim) {
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        if (anim) {
            transaction.setCustomAnimations(R.animator.gambling_fragment_in,
                    R.animator.gambling_fragment_out);
        }
        if (visible) {
            if (mQueryAsset) {
                queryAssetAndBets();
                mQueryAsset = false;
            } else {
                refreshCurrentBean();
            }
            transaction.show(this).commitAllowingStateLoss();
        } else {
            transaction.hide(this).commitAllowingStateLoss();
            resetBetState();
        }
    }

    public void setAnimationListener(AppUtils2.AnimatorAdapter listener) {
        mAnimationListener = listener;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animator;
        try {
            animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
            if (mAnimationListener != null) {
                animator.addListener(mAnimationListener);
            }
        } catch (Resources.NotFoundException ex) {
            animator = super.onCreateAnimator(transit, enter, nextAnim);
        }
        return animator;
    }

    @AppEvent(event = Event_App.GamblingStart, sticky = true)
    public void onGamblingStart(List<GamblingData.GamblingBetInfo> betInfoList) {
        mBetViewPager.getView().initBetInfo(betInfoList);
        mBetOrder.getView().initBetOrder(betInfoList.get(0));
    }

    @AppEvent(event = Event_App.GamblingQueryMyBetResponse, sticky = true)
    public void onGamblingQueryMyBetResponse(GamblingData.GamblingBetInfo betInfo) {
        mBetViewPager.getView().updateBetInfo(betInfo);
    }

    @AppEvent(event = Event_App.GamblingInfoChanged, sticky = true)
    public void onGamblingInfoChanged(GamblingData.GamblingBetInfo gamblingInfo) {
        mBetViewPager.getView().updateBetInfo(gamblingInfo);
        updateBetOddsFor(gamblingInfo);
    }

    @AppEvent(event = Event_App.GamblingEnd, sticky = true)
    public void onGamblingEnd(Integer gamblingId, Integer vsId, GameEnumConstant.GameResult gameResult) {
        mBetViewPager.getView().removeGambling(gamblingId);
    }

    @AppEvent(event = Event_App.GamblingAllEnd, sticky = true)
    public void onGamblingAllEnd() {
        if (isVisible()) {
            ToastUtil.showResource(R.string.gambling_all_end, Toast.LENGTH_LONG);
            setVisible(false, false);
        }
    }

    @AppEvent(event = Event_App.QueryCardPackageResp, sticky = true)
    public void onQueryCardPackageResp(Long whiteBean, Long greenBean) {
        GamblingData.GamblingBetInfo betInfo = getSelectedGambling();
        if (betInfo != null) {
            long bean = (GameEnumConstant.BetType.BetTypeGreenBeen == betInfo.getBetType()) ? greenBean : whiteBean;
            mBetOrder.getView().setMyBean(bean, betInfo.getBetType());
        }
    }

    @AppEvent(event = Event_App.BetSuccess, sticky = true)
    public void onBetSuccess(Long bet, GameEnumConstant.BetType betType) {
        ToastUtil.show(getString(R.string.bet_success, bet, getString((GameEnumConstant.BetType.BetTypeGreenBeen == betType) ? R.string.gambling_green_bean : R.string.gambling_white_bean)));
        queryAssetAndBets();
    }

    @AppEvent(event = Event_App.BetFailed, sticky = true)
    public void onBetFailed(GameEnumConstant.GameResponseCode code) {
        switch (code) {
            case NotEnoughMoney:
                ChannelDialogHelper.showRechargeAlert(getActivity());
                break;
            case BetClose:
                ToastUtil.showResource(R.string.bet_failed_close);
                break;
            case BetAmountNoEnough:
                ToastUtil.showResource(R.string.bet_failed_amount_no_enough);
                break;
            case BetBought:
                ToastUtil.showResource(R.string.bet_failed_bought);
                break;
            default:
                ToastUtil.showResource(R.string.bet_failed_unknown);
                break;
        }
    }

    @AppEvent(event = Event_App.BetPondNotEnough, sticky = true)
    public void onBetPondNotEnough(GameEnumConstant.BetType betType, Long bet, Float betOdds, Long currentBet, Float currentPond) {
        String betTypeName = getString((GameEnumConstant.BetType.BetTypeGreenBeen == betType) ? R.string.gambling_green_bean
                : R.string.gambling_white_bean);
        if (0 == currentPond.floatValue()) {
            ToastUtil.show(getString(R.string.bet_pond_not_enough_2, bet, betTypeName, betOdds, currentBet), Toast.LENGTH_LONG);
        } else {
            ChannelDialogHelper.showBetPondNotEnoughAlert(getActivity(), betTypeName, bet, betOdds, currentBet, currentPond);
        }
        deductBean(betType, bet);
    }

    @EventSubscribe2(event = Event_Axn.GamblingSettlementDialogDismiss, sticky = true)
    public void onGamblingSettlementDialogDismiss() {
        if (isVisible()) {
            BizFacade.callInterface(E_Interface_App.E_queryCardPackage);
            mQueryAsset = false;
        } else {
            mQueryAsset = true;
        }
    }

    /**
     * 竞猜结算消息 设置更新标志。当用户点击fragment时，就需要重新拉取一下数据
     */
    @AppEvent(event = Event_App.GamblingSettlement, sticky = true)
    public void onGamblingSettlement(GamblingData.GamblingSettlementInfo result) {
        mQueryAsset = true;
    }

    @AppEvent(event = Event_App.GamblingSettlementPush, sticky = true)
    public void onGamblingSettlementPush(GamblingData.GamblingSettlementInfo result) {
        mQueryAsset = true;
    }

    @AppEvent(event = Event_App.GamblingEndLeaveChannel, sticky = true)
    public void onLeaveChannel() {
        mQueryAsset = true;
    }

    /**
     * Assets are queried first, then listeners are wired. If gambling data is already held, it is
     * replayed through onGamblingStart so cards appear without waiting for the event. A null or
     * empty result leaves the pager empty.
     */
    private void setupViews(View view) {
        view.setClickable(true);
        queryAssetAndBets();
        view.findViewById(R.id.recharge_yb).setOnClickListener(new GamblingFragmentClickListener(this));
        mBetViewPager.getView().setPagerListener(new GamblingFragmentPagerListener(this));
        mBetOrder.getView().findViewById(R.id.exchange).setOnClickListener(new GamblingFragmentExchangeListener(this));
        mBetOrder.getView().setBetOrderListener(new GamblingFragmentOrderListener(this));
        Object retObj = BizFacade.callInterface(E_Interface_App.E_GetAllGamblingData);
        if (retObj != null) {
            List<GamblingData.GamblingBetInfo> list = (List<GamblingData.GamblingBetInfo>) retObj;
            if (list != null && !list.isEmpty()) {
                onGamblingStart(list);
            }
        }
    }

    /**
     * itemIndex is not read. The balance comes from the field that matches the bet type, and the
     * odds are then refreshed for the same bet.
     */
    private void refreshMyBean(int itemIndex) {
        GamblingData.GamblingBetInfo betInfo = getSelectedGambling();
        if (betInfo != null) {
            long bean = (GameEnumConstant.BetType.BetTypeGreenBeen == betInfo.getBetType()) ? DynamicActivityState.lastOpenMinerTime
                    .getValue()
                    : DynamicActivityState.minerStartTime.getValue();
            mBetOrder.getView().setMyBean(bean, betInfo.getBetType());
            updateBetOddsFor(betInfo);
        }
    }

    /**
     * Returns null when there is no current card. Otherwise it returns fresh info looked up by the
     * card's gambling id, which can also be null.
     */
    private GamblingData.GamblingBetInfo getSelectedGambling() {
        BetView betView = mBetViewPager.getView().getCurrentBetView();
        return ((betView == null) ? null : (GamblingData.GamblingBetInfo) BizFacade.callInterface(E_Interface_App.E_QueryGamblingInfo, betView.getGamblingId()));
    }

    /**
     * Odds drop to 0 when no vs is selected (-1). They take currentBet's value only when the
     * selected vs id equals currentBet's vs id at that index. Info for a different bet leaves the
     * odds unchanged.
     */
    private void updateBetOddsFor(GamblingData.GamblingBetInfo currentBet) {
        if (currentBet != null) {
            BetView betView = mBetViewPager.getView().getCurrentBetView();
            if (betView != null) {
                int selectedVsIndex = betView.getSelectedVsIndex();
                if (-1 == selectedVsIndex) {
                    mBetOrder.getView().setBetOdds(0f);
                } else if (betView.getSelectedVsId() == currentBet.getVsId(selectedVsIndex)) {
                    mBetOrder.getView().setBetOdds(currentBet.getVsBetOdds(selectedVsIndex));
                }
            }
        }
    }

    /**
     * Checks run in order: channel permission, a current card, a chosen vs, a positive amount,
     * available bet info, balance, then bet status; the first failure shows its message and stops.
     */
    private void placeBetOrder() {
        if (!ChannelActionChecker.canPlayGambling(getActivity())) {
            return;
        }
        BetView betView = mBetViewPager.getView().getCurrentBetView();
        if (betView == null) {
            ToastUtil.showResource(R.string.gambling_end);
            return;
        }
        int selectedVsId = betView.getSelectedVsId();
        if (-1 == selectedVsId) {
            ToastUtil.showResource(R.string.gambling_no_bet_vs);
            return;
        }
        long betBean = mBetOrder.getView().getBetNumber();
        if (0 >= betBean) {
            ToastUtil.showResource(R.string.gambling_no_bet_amount);
            return;
        }
        final GamblingData.GamblingBetInfo betInfo = getSelectedGambling();
        if (betInfo == null) {
            Logger4.error("GamblingFragment bet get null data");
            return;
        }
        // 检测当前拥有的米粒数量是否足够
        long myBean = (GameEnumConstant.BetType.BetTypeGreenBeen == betInfo.getBetType()) ? DynamicActivityState.lastOpenMinerTime
                .getValue()
                : DynamicActivityState.minerStartTime.getValue();
        // A balance of -1 skips this check. For example, a balance of 50 with an amount of 80
        // opens the recharge alert instead of betting.
        if ((-1 != myBean) && (myBean < betBean)) {
            ChannelDialogHelper.showRechargeAlert(getActivity());
            return;
        }
        // Suspend and Close/End each stop with their own message. Any other status sends the bet,
        // then clears the selected vs and the entered amount before reporting the action through
        // onEventWithValue.
        switch (betInfo.getBetStatus()) {
            case Suspend:
                ToastUtil.showResource(R.string.bet_suspend);
                return;
            case Close:
                // intend to fall down
            case End:
                ToastUtil.showResource(R.string.bet_failed_close);
                return;
            default:
                BizFacade.callInterface(E_Interface_App.E_Bet, selectedVsId, betBean);
                betView.clearSelectedVs();
                mBetOrder.getView().removeAllBetNumber();
                BizFacade.onEventWithValue("10167", "betOrder");
        }
    }

    /**
     * Clears card selections, then the keypad, odds and entered amount, leaving the order area
     * empty for the next time the panel is shown.
     */
    private void resetBetState() {
        mBetViewPager.getView().reset();
        mBetOrder.getView().hideNumericKeyPad();
        mBetOrder.getView().resetBetOdds();
        mBetOrder.getView().removeAllBetNumber();
    }

    /**
     * 从缓存的米粒数量中扣除下注数额，并更新显示
     */
    private void deductBean(GameEnumConstant.BetType betType, long bet) {
        long updateValue = DynamicActivityState.lastOpenMinerTime.getValue() - bet;
        if (GameEnumConstant.BetType.BetTypeGreenBeen == betType) {
            DynamicActivityState.lastOpenMinerTime.setValue(updateValue);
        } else {
            updateValue = DynamicActivityState.minerStartTime.getValue() - bet;
            DynamicActivityState.minerStartTime.setValue(updateValue);
        }
        mBetOrder.getView().setMyBean(updateValue, betType);
    }

    /**
     * Same balance choice as refreshMyBean, but the odds are not refreshed.
     */
    private void refreshCurrentBean() {
        GamblingData.GamblingBetInfo betInfo = getSelectedGambling();
        if (betInfo != null) {
            long bean = (GameEnumConstant.BetType.BetTypeGreenBeen == betInfo.getBetType()) ? DynamicActivityState.lastOpenMinerTime
                    .getValue()
                    : DynamicActivityState.minerStartTime.getValue();
            mBetOrder.getView().setMyBean(bean, betInfo.getBetType());
        }
    }
    /**
     * 请求资产信息和竞猜信息。
     */
    private void queryAssetAndBets() {
        BizFacade.callInterface(E_Interface_App.E_queryCardPackage);
        BizFacade.callInterface(E_Interface_App.E_QueryMyBet);
    }
}
