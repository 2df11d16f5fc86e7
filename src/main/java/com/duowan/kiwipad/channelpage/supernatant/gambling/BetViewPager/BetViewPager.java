/*
 * Shows a pager of BetView cards, one per gambling bet, above a DotMark page indicator.
 * initBetInfo builds the cards from a list. updateBetInfo refills the visible card at once but
 * only flags another card as invalid. reloadPage later refills a flagged card with data queried
 * through BizFacade. The static accessors give BetViewPagerPageListener and BetViewPagerCallback,
 * which are built with this instance, access to the dot mark, the reload step and the
 * PagerListener. Every constructor calls init, which sets mPager, mMark and mAdapter, so the other
 * methods depend on it having run.
 */
package com.duowan.kiwipad.channelpage.supernatant.gambling.BetViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.duowan.biz.def.E_Interface_App;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.supernatant.gambling.BetView;
import com.duowan.kiwipad.channelpage.widgets.view.ViewPagerEx;
import com.duowan.kiwipad.ui.widget.DotMark;

import java.util.List;

import app.core.BizFacade;
import app.core.BetViewPagerAdapter;
import app.core.BetViewPagerCallback;
import app.core.BetViewPagerPageListener;
import app.core.GamblingData;

public class BetViewPager extends LinearLayout {
    private ViewPagerEx       mPager;
    private DotMark           mMark;

    /**
     * Stays null until setPagerListener is called, so getPagerListener can return null.
     */
    private PagerListener mPagerListener = null;
    private BetViewPagerAdapter mAdapter;

    // 供页面与竞猜View监听器访问的静态方法
    public static DotMark getMark(BetViewPager pager) {
        return pager.mMark;
    }

    public static void reloadPage(BetViewPager pager, int index) {
        pager.reloadInvalidBetView(index);
    }

    public static PagerListener getPagerListener(BetViewPager pager) {
        return pager.mPagerListener;
    }

    public BetViewPager(Context context) {
        super(context);
        init(context);
    }

    public BetViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BetViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setPagerListener(PagerListener listener) {
        mPagerListener = listener;
    }

    /**
     * The index comes from the pager's current item, so this is the card the user is looking at.
     */
    public BetView getCurrentBetView() {
        return mAdapter.getBetView(mPager.getCurrentItem());
    }

    /**
     * Replaces every card, gives each new card its own callback, then resizes the dots to the card
     * count and selects the first dot; an empty list leaves no cards and no dots.
     */
    public void initBetInfo(List<GamblingData.GamblingBetInfo> betInfoList) {
        if (!mAdapter.isEmpty()) {
            mAdapter.clearBetViews();
        }
        for (GamblingData.GamblingBetInfo betInfo : betInfoList) {
            BetView betView = new BetView(getContext());
            bindBetView(betView, betInfo);
            mAdapter.addBetView(betView);
        }
        mMark.setDotCount(mAdapter.getCount());
        mMark.setCurrentIndex(0);
    }

    /**
     * Ignored while there are no cards. If the info is for the visible card it is drawn at once.
     * Otherwise the first card with the same gambling id is only flagged, and is refilled when
     * reloaded. No card changes if none matches.
     */
    public void updateBetInfo(GamblingData.GamblingBetInfo betInfo) {
        if (!mAdapter.isEmpty()) {
            int currentIndex = mPager.getCurrentItem();
            BetView currentBetView = mAdapter.getBetView(currentIndex);
            if (currentBetView.getGamblingId() != betInfo.getGamblingId()) {

                for (BetView betView : mAdapter.betViews) {
                    if (betView.getGamblingId() == betInfo.getGamblingId()) {
                        // mark this to be invalid
                        betView.setInvalid(true);
                        break;
                    }
                }

                return;
            }
            fillBetView(currentBetView, betInfo);
        }
    }

    public void removeGambling(int gamblingId) {
        // Once the card is gone, the dot count and the highlighted dot are synced again with the
        // adapter size and the pager position.
        mAdapter.removeBetView(gamblingId);
        mMark.setDotCount(mAdapter.getCount());
        mMark.setCurrentIndex(mPager.getCurrentItem());
    }

    public void reset() {
        mAdapter.clearAllSelections();
    }
    /**
     * The layout is inflated with this view as its attached root, so findViewById below finds the
     * pager and the dot mark among this view's children.
     */
    private void init(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.channelpage_gambling_betviewpager, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mPager = (ViewPagerEx) findViewById(R.id.bet_pager);
        mMark = (DotMark) findViewById(R.id.pager_mark);
        mPager.setOnPageChangeListener(new BetViewPagerPageListener(this));

        mAdapter = new BetViewPagerAdapter();
        mPager.setAdapter(mAdapter);
    }

    /**
     * The callback is attached only when a card is created; refreshes go through fillBetView
     * alone, so the listener is never replaced.
     */
    private void bindBetView(BetView betView, GamblingData.GamblingBetInfo betInfo) {
        fillBetView(betView, betInfo);
        betView.setBetViewListener(new BetViewPagerCallback(this));
    }

    private void fillBetView(BetView betView, GamblingData.GamblingBetInfo betInfo) {
        // The invalid flag is cleared first, so a card that was just refilled is not queried again
        // by reloadInvalidBetView.
        betView.setInvalid(false);
        betView.setGamblingId(betInfo.getGamblingId());
        betView.setBetTitle(betInfo.getBetTitle());
        betView.setBetType(betInfo.getBetType());

        // The total uses only vs entries 0 and 1, while the loop runs to betView.getVsCount().
        long totalBet = betInfo.getVsBetAmount(0) + betInfo.getVsBetAmount(1);
        for (int vsIndex = 0; vsIndex < betView.getVsCount(); ++vsIndex) {
            betView.setVsId(vsIndex, betInfo.getVsId(vsIndex));
            betView.setVsTitle(vsIndex, betInfo.getVsTitle(vsIndex));
            betView.setVsBetOdds(vsIndex, betInfo.getVsBetOdds(vsIndex));
            int percent;
            if (0 == totalBet) {
                percent = 0;
            } else {
                // Rounds half up. For example, amounts 1 and 2 give a total of 3: 33.3 + 0.5
                // becomes 33, and 66.7 + 0.5 becomes 67. A zero total skips the division and shows
                // 0%.
                percent = (int) (100.0f * betInfo.getVsBetAmount(vsIndex) / totalBet + 0.5f);
            }
            betView.setVsProgress(vsIndex, percent, betInfo.getVsBetAmount(vsIndex));
            betView.setMyBet(vsIndex, betInfo.getMyBet(vsIndex));
        }
    }

    /**
     * Only flagged cards are queried. If the query returns null, the old content stays and the
     * card stays flagged.
     */
    private void reloadInvalidBetView(int index) {
        BetView betView = mAdapter.getBetView(index);
        if (betView.getInvalid()) {
            GamblingData.GamblingBetInfo betInfo = (GamblingData.GamblingBetInfo) BizFacade.callInterface(E_Interface_App.E_QueryGamblingInfo, betView.getGamblingId());
            if (betInfo != null) {
                fillBetView(betView, betInfo);
            }
        }
    }

    public interface PagerListener {
        public void onVsSelected(int betIndex, int vsIndex);
        public void onPageSelected(int betIndex);
    }
}
