/*
 * Shows a two-sided bet card: a title and bean icon, plus a title, odds, progress bar and "my bet"
 * label for each side, indexed 0 or 1. Clicks on either side go through BetViewFirstClickListener
 * or BetViewSecondClickListener to onVsClicked and then selectVs. selectVs looks up the gambling
 * info for mGamblingId through BizFacade and either shows a toast or selects that side and
 * notifies the listener. Side ids and the gambling id are supplied by the caller and stay -1 until
 * set.
 */
package com.duowan.kiwipad.channelpage.supernatant.gambling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.R;

import app.core.AmountFormatter;
import app.core.BetViewFirstClickListener;
import app.core.BetViewSecondClickListener;
import app.core.BizFacade;
import app.core.DensityUtil;
import app.core.GamblingData;
import app.core.ToastUtil;

public class BetView extends RelativeLayout {
    public final static int PROGRESS_MAX = 100;

    /**
     * These are ids for side 0 and side 1, and -1 means not yet assigned. The array length also
     * serves as the side count.
     */
    private int[] mVsId = { -1, -1 };
    private TextView mBetTitle;
    private ImageView mBetType;

    private TextView[] mVsTitle = new TextView[2];
    private TextView[] mVsBetOdds = new TextView[2];
    private BetProgress[] mVsProgress = new BetProgress[2];
    private TextView[] mMyBet = new TextView[2];
    private int mGamblingId = -1;
    private View[] mVs = new View[2];

    /**
     * The flag is only stored and returned here, and nothing in this class reads it.
     */
    private boolean mInvalid = false;

    private BetViewListener mBetViewListener = null;

    public static interface BetViewListener {
        public void onVsSelected(int vs, int vsId);
    }

    public static void onVsClicked(BetView view, int vs) {
        view.selectVs(vs);
    }

    public BetView(Context context) {
        super(context);
        initView(context);
    }

    public BetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setBetTitle(String betTitle) {
        mBetTitle.setText(betTitle);
    }

    public void setBetType(GameEnumConstant.BetType betType) {
        mBetType.setImageResource(GameEnumConstant.BetType.BetTypeGreenBeen == betType
            ? R.drawable.icon_green_bean_gambling_title
            : R.drawable.icon_white_bean_gambling_title);
    }

    public void setVsTitle(int vs, String vsTitle) {
        mVsTitle[vs].setText(vsTitle);
    }

    public void setVsBetOdds(int vs, float vsBetOdds) {
        // Odds of exactly 0 show the placeholder string instead of a formatted number.
        if (0.0f == vsBetOdds) {
            mVsBetOdds[vs].setText(getResources().getString(R.string.bet_odds_null));
        } else {
            mVsBetOdds[vs].setText(getResources().getString(R.string.bet_odds, vsBetOdds));
        }
    }

    public void setVsProgress(int vs, int progress, long vsJoinedNumber) {
        mVsProgress[vs].setBetExChangeAmount(vsJoinedNumber);
        mVsProgress[vs].setProgress(progress);
    }

    public void setVsId(int vs, int vsId) {
        mVsId[vs] = vsId;
    }

    public int getVsId(int vs) {
        return mVsId[vs];
    }

    public void setGamblingId(int id) {
        mGamblingId = id;
    }

    public int getGamblingId() {
        return mGamblingId;
    }

    public void setInvalid(boolean invalid) {
        mInvalid = invalid;
    }

    public boolean getInvalid() {
        return mInvalid;
    }

    public int getVsCount() {
        return mVsId.length;
    }

    /**
     * A zero amount hides the label but keeps its space (INVISIBLE). Visibility is changed only
     * when it differs from the current state. A negative amount stays visible and is shown as 0.
     */
    public void setMyBet(int index, long amount) {
        int visible = mMyBet[index].getVisibility();
        if (0L == amount) {
            if (View.INVISIBLE != visible) {
                mMyBet[index].setVisibility(View.INVISIBLE);
            }
        } else {
            if (visible != View.VISIBLE) {
                mMyBet[index].setVisibility(View.VISIBLE);
            }
        }
        amount = 0 > amount ? 0 : amount;
        String betText = AmountFormatter.format(amount);
        mMyBet[index].setText(getResources().getString(R.string.gambling_my_bet, betText));
    }

    public int getSelectedVsIndex() {
        // Returns the first selected side, or -1 if none is selected.
        for (int i = 0; i < mVs.length; ++i) {
            if (mVs[i].isSelected()) {
                return i;
            }
        }
        return -1;
    }

    public int getSelectedVsId() {
        int vsIndex = getSelectedVsIndex();
        if (-1 != vsIndex) {
            return getVsId(vsIndex);
        }
        return -1;
    }

    public void clearSelectedVs() {
        for (View vs : mVs) {
            if (vs.isSelected()) {
                vs.setSelected(false);
            }
        }
    }

    public void setBetViewListener(BetViewListener betViewListener) {
        mBetViewListener = betViewListener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channelpage_gambling_betview, this, true);
        int padding = DensityUtil.dip2px(context, 3.0f);
        setPadding(padding, 0, padding, 0);
        mBetTitle = (TextView) findViewById(R.id.bet_title);
        mBetType = (ImageView) findViewById(R.id.bet_type);
        mVsTitle[0] = (TextView) findViewById(R.id.vs1_title);
        mVsTitle[1] = (TextView) findViewById(R.id.vs2_title);
        mVsBetOdds[0] = (TextView) findViewById(R.id.vs1_bet_odds);
        mVsBetOdds[1] = (TextView) findViewById(R.id.vs2_bet_odds);
        mVsProgress[0] = (BetProgress) findViewById(R.id.vs1_progress);
        mVsProgress[1] = (BetProgress) findViewById(R.id.vs2_progress);
        mMyBet[0] = (TextView) findViewById(R.id.vs1_my_bet);
        mMyBet[1] = (TextView) findViewById(R.id.vs2_my_bet);
        mVsProgress[0].setTextColor(0xffdadada);
        mVsProgress[1].setTextColor(0xffdadada);
        mVs[0] = findViewById(R.id.vs1);
        mVs[1] = findViewById(R.id.vs2);
        mVs[0].setOnClickListener(new BetViewFirstClickListener(this));
        mVs[1].setOnClickListener(new BetViewSecondClickListener(this));
    }

    private void selectVs(int vs) {
        // A click on the side that is already selected does nothing. If the side has no banker,
        // the toast says the bet already exists when the user has a nonzero bought amount there,
        // and otherwise says there is no banker. Otherwise only the clicked side is marked
        // selected, and the listener gets the index and its id.
        if (!mVs[vs].isSelected()) {
            if (!hasBanker(vs)) {
                ToastUtil.showResource(isBought(vs) ? R.string.bet_failed_bought : R.string.bet_no_banker);
            } else {
                for (int i = 0; i < mVs.length; ++i) {
                    mVs[i].setSelected(i == vs);
                }
                if (mBetViewListener != null) {
                    mBetViewListener.onVsSelected(vs, mVsId[vs]);
                }
            }
        }
    }

    private boolean hasBanker(int vs) {
        // Queries the gambling info afresh on every call. A null result counts as having no
        // banker.
        GamblingData.GamblingBetInfo betInfo = (GamblingData.GamblingBetInfo) BizFacade.callInterface(
            E_Interface_App.E_QueryGamblingInfo, mGamblingId);
        return betInfo != null && betInfo.hasBanker(vs);
    }

    private boolean isBought(int vs) {
        GamblingData.GamblingBetInfo betInfo = (GamblingData.GamblingBetInfo) BizFacade.callInterface(
            E_Interface_App.E_QueryGamblingInfo, mGamblingId);
        return (betInfo != null && 0L != betInfo.getBoughtAmount(vs));
    }
}
