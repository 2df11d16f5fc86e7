/*
 * Lays out a vertical bet-order panel. It shows the user's bean balance and bean icon, the bet
 * amount entered in a BetNumericView, and the expected earning. Changes to the amount reach
 * computeExpectedEarn through BetOrderRefreshListener, and the place-order button uses
 * BetOrderConfirmClickListener. setBetOdds and removeAllBetNumber recompute at once. setMyBean and
 * resetBetOdds only store their value, which takes effect at the next recompute.
 */
package com.duowan.kiwipad.channelpage.supernatant.gambling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.R;

import app.core.AmountFormatter;
import app.core.BetOrderConfirmClickListener;
import app.core.BetOrderRefreshListener;
import app.core.BizFacade;
import app.core.DynamicActivityState;
import app.core.GamblingData;

public class BetOrderView extends LinearLayout {
    /**
     * These multipliers take a cut from winnings: 3% for green beans and 5% for white beans.
     */
    private static final float DEDUCT_GREEN_BEAN = 0.97f;
    private static final float DEDUCT_WHITE_BEAN = 0.95f;
    private BetNumericView mBetNumber;
    private TextView mExpectedEarn;
    private TextView mBeanCount;
    private Button mPlaceOrder;
    private ImageView mBeanType;
    /**
     * While this is 0, the expected earning computes to 0 whatever the bet amount.
     */
    private float mBetOdds = 0.0f;
    private GameEnumConstant.BetType mBetType = GameEnumConstant.BetType.BetTypeWhiteBeen;
    private BetOrderListener mBetOrderListener;

    public static interface BetOrderListener {
        public void onOrderChanged();
    }

    public static BetOrderListener getBetOrderListener(BetOrderView view) {
        return view.mBetOrderListener;
    }

    public static void refreshExpectedEarn(BetOrderView view) {
        view.computeExpectedEarn();
    }

    public BetOrderView(Context context) {
        super(context);
        initView(context);
    }

    public BetOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BetOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setBetOrderListener(BetOrderListener betOrderListener) {
        mBetOrderListener = betOrderListener;
    }

    /**
     * 初始化赌注数据
     */
    public void initBetOrder(final GamblingData.GamblingBetInfo betInfo) {
        // A null bet info is ignored. The balance source depends on the bet type and is cast to
        // long. Clearing the bet afterwards also recomputes the earning with the newly stored
        // type.
        if (betInfo != null) {
            setMyBean(GameEnumConstant.BetType.BetTypeGreenBeen == betInfo.getBetType()
                ? (long) DynamicActivityState.lastOpenMinerTime.get()
                : (long) DynamicActivityState.minerStartTime.get(), betInfo.getBetType());
            removeAllBetNumber();
        }
    }

    public void setMyBean(long beanCount, GameEnumConstant.BetType betType) {
        mBetType = betType;
        // A negative balance is shown as 0.
        beanCount = 0 > beanCount ? 0 : beanCount;
        String strBeanCount = AmountFormatter.format(beanCount);
        mBeanCount.setText(strBeanCount);
        mBeanType.setImageResource(GameEnumConstant.BetType.BetTypeGreenBeen == betType ? R.drawable.icon_green_bean
            : R.drawable.icon_white_bean);
    }

    public void setBetOdds(float betOds) {
        mBetOdds = betOds;
        computeExpectedEarn();
    }

    public long getBetNumber() {
        // Parses the current text, so it throws if the text is not a plain integer.
        return Long.valueOf(mBetNumber.getText().toString());
    }

    public void removeAllBetNumber() {
        mBetNumber.clearText();
        computeExpectedEarn();
    }

    public void resetBetOdds() {
        // The displayed earning is not refreshed here, so the old figure stays until the next
        // recompute.
        mBetOdds = 0.0f;
    }

    public void hideNumericKeyPad() {
        mBetNumber.hideNumericKeyPad();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channelpage_gambling_betorderview, this, true);
        // The exchange entry is hidden for temporary users and shown for everyone else.
        findViewById(R.id.exchange).setVisibility(BizFacade.isTemporaryUser() ? View.GONE : View.VISIBLE);
        // 手动设置layout属性
        setOrientation(LinearLayout.VERTICAL);

        mBetNumber = (BetNumericView) findViewById(R.id.bet_number);
        mExpectedEarn = (TextView) findViewById(R.id.expected_earning);
        mBeanCount = (TextView) findViewById(R.id.bean_count);
        mPlaceOrder = (Button) findViewById(R.id.place_order);
        mBeanType = (ImageView) findViewById(R.id.bean_type);

        mExpectedEarn.setText(getResources().getString(R.string.expected_earning)
            + getResources().getString(R.string.bet_zero));

        mPlaceOrder.setOnClickListener(new BetOrderConfirmClickListener(this));
        mBetNumber.setOnNumberChangeListener(new BetOrderRefreshListener(this));
    }

    /**
     * Computes in float and truncates toward zero. For example, a bet of 1000 at odds 1.5 gives
     * 1500, which is 1455 for green beans (×0.97) or 1425 for white beans (×0.95).
     */
    private void computeExpectedEarn() {
        long betNumber = Long.valueOf(mBetNumber.getText().toString());
        long expectedEarn = 0;
        if (GameEnumConstant.BetType.BetTypeGreenBeen == mBetType) {
            expectedEarn = (long) (DEDUCT_GREEN_BEAN * (betNumber * mBetOdds));
        } else {
            expectedEarn = (long) (DEDUCT_WHITE_BEAN * (betNumber * mBetOdds));
        }
        mExpectedEarn.setText(getResources().getString(R.string.expected_earning)
            + AmountFormatter.format(expectedEarn));
    }
}
