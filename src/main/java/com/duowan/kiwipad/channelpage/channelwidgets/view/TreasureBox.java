/*
 * Stacks a treasure-box image, a pulsing red dot and a centred countdown text into one clickable
 * frame, and drives them from app events. While the host activity is started, the lifecycle object
 * registers the box with EventBus2 under its class name. Three event handlers move the box between
 * states: LotteryWaitTime shows the normal box, LotteryCountdown reveals it, updates the text and
 * switches to the active image when the count reaches zero for a logged-in user, and AwardEnd or
 * an invalid present result hides it again. The static accessors expose private state to the
 * external TreasureBoxClickListener, which is built with this box in init.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.duowan.biz.def.Event_App;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.widgets.core.NaughtyActivity;

import app.core.ActivityLifeCycle;
import app.core.AppEvent;
import app.core.BizFacade;
import app.core.ChannelActionChecker;
import app.core.DensityUtil;
import app.core.EventBus2;
import app.core.EventSubscribe2;
import app.core.FlagStore;
import app.core.GameProtocol;
import app.core.HasLifeCycle;
import app.core.IntervalGate;
import app.core.TreasureBoxClickListener;

public class TreasureBox extends FrameLayout implements HasLifeCycle {
    private Box mBox = null;
    private ImageView mRedDot = null;
    private TextView mTime = null;
    private TreasureBoxLifeCycle mLifeCycleImpl = null;
    private String mCurrentTime = "00:00";
    private BoxListener mBoxListener = null;
    private boolean mVisibleFlag = true;
    private boolean mReqPresent = false;
    /**
     * Handed to the click listener through getClickInterval; the constructor arguments are passed
     * through as they stand.
     */
    private IntervalGate mClickInterval = new IntervalGate(1000, 0x101);

    public static interface BoxListener {
        void onBoxClick();

        void onBoxExpire();
    }

    // Accessors used by the click listener
    public static IntervalGate getClickInterval(TreasureBox box) {
        return box.mClickInterval;
    }

    /**
     * Returns the value it stores, so a caller can set the flag and test it in one expression.
     */
    public static boolean setReqPresent(TreasureBox box, boolean reqPresent) {
        box.mReqPresent = reqPresent;
        return reqPresent;
    }

    public static BoxListener getBoxListener(TreasureBox box) {
        return box.mBoxListener;
    }

    public static String getCurrentTime(TreasureBox box) {
        return box.mCurrentTime;
    }

    public static void showNormalStateOf(TreasureBox box) {
        box.showNormalState();
    }

    public static boolean isReqPresent(TreasureBox box) {
        return box.mReqPresent;
    }

    public TreasureBox(Context context) {
        super(context);
        init(context);
    }

    public TreasureBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TreasureBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setVisibleFlag(boolean visibleFlag) {
        mVisibleFlag = visibleFlag;
    }

    public boolean getVisibleFlag() {
        return mVisibleFlag;
    }

    public void setBoxListener(BoxListener listener) {
        mBoxListener = listener;
    }

    @Override
    public ActivityLifeCycle getLifeCycle() {
        return mLifeCycleImpl;
    }

    /**
     * The lifecycle object exists only when the context is a NaughtyActivity. Otherwise
     * getLifeCycle returns null and nothing here registers the box for events.
     */
    private void init(Context context) {
        if (context instanceof NaughtyActivity) {
            mLifeCycleImpl = new TreasureBoxLifeCycle((NaughtyActivity) context, this);
        }
        initViews(context);
        setOnClickListener(new TreasureBoxClickListener(this));
    }

    private void initViews(Context context) {
        // Built with showProgress false, so every arc method in Box returns early and only the
        // plain image is drawn.
        mBox = new Box(context, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mBox.setLayoutParams(lp);
        mBox.setScaleType(ScaleType.CENTER_INSIDE);
        mBox.setImageResource(R.drawable.state_button_treasurebox);
        addView(mBox);

        mRedDot = new ImageView(context);
        lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // With centre gravity, equal left and bottom margins of 12dp push the dot right of and
        // above the middle of the box.
        lp.leftMargin = DensityUtil.dip2px(getContext(), 12F);
        lp.bottomMargin = lp.leftMargin;
        mRedDot.setLayoutParams(lp);
        mRedDot.setScaleType(ScaleType.CENTER_INSIDE);
        mRedDot.setImageResource(R.drawable.icon_treasurebox_dot);
        mRedDot.setVisibility(View.INVISIBLE);
        addView(mRedDot);

        mTime = new TextView(context);
        // Fills the parent's width with centred text, so the countdown sits horizontally centred
        // over the box image.
        lp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mTime.setLayoutParams(lp);
        mTime.setTextColor(getResources().getColor(R.color.channel_text_white_base));
        mTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTime.setShadowLayer(3, 0, 0, getResources().getColor(R.color.channel_white_base));
        mTime.setGravity(Gravity.CENTER);
        mTime.getPaint().setFakeBoldText(true);
        addView(mTime);
    }

    private void showRedDot() {
        mRedDot.setVisibility(View.VISIBLE);
        // Fades between full and 30% opacity, one way per second, reversing forever. It runs until
        // hideRedDot clears it.
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.3f);
        aa.setRepeatMode(AlphaAnimation.REVERSE);
        aa.setRepeatCount(AlphaAnimation.INFINITE);
        aa.setDuration(1000);
        mRedDot.startAnimation(aa);
    }

    private void hideRedDot() {
        mRedDot.clearAnimation();
        mRedDot.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the active look: the image is swapped, the countdown text is hidden and emptied, and
     * the red dot starts pulsing.
     */
    private void showActiveState() {
        mBox.setImageResource(R.drawable.state_button_active_treasurebox);
        mTime.setVisibility(View.INVISIBLE);
        mTime.setText("");
        showRedDot();
    }

    /**
     * Undoes showActiveState. hideRedDot must clear the dot's animation because the animation
     * repeats without end.
     */
    private void showNormalState() {
        mBox.setImageResource(R.drawable.state_button_treasurebox);
        mTime.setText("");
        mTime.setVisibility(View.VISIBLE);
        hideRedDot();
    }

    /**
     * Returns to the just-built state. Restoring mVisibleFlag to true means the next countdown
     * event will show the box again, even if a caller had set the flag to false.
     */
    private void resetState() {
        mReqPresent = false;
        mVisibleFlag = true;
        setVisibility(View.GONE);
        setClickable(false);
    }

    @AppEvent(event = Event_App.AwardEnd, sticky = true)
    public void onAwardEnd(Integer err) {
        resetState();
    }

    @EventSubscribe2(event = Event_Axn.ChannelPageAboutToDestroy, sticky = true)
    public void onChannelPageAboutToDestroy() {
        // Unregisters with the same key that onStart used, so no more events reach the box once
        // its page is going away, even before onStop runs.
        EventBus2.unregisterHierarchy(this, TreasureBox.class.getName());
    }

    @AppEvent(event = Event_App.GotPresentResult, sticky = true)
    public void onGotPresentResult(GameProtocol.GameItemDetail gameItemDetail, String err) {
        // The pending-request flag is cleared for every result. The box is hidden only when the
        // item type is Invalid. gameItemDetail is dereferenced, so a null detail throws here.
        mReqPresent = false;
        if (GameEnumConstant.GameItemType.Invalid != gameItemDetail.itemType) return;
        setVisibility(View.GONE);
        setClickable(false);
    }

    @AppEvent(event = Event_App.LotteryWaitTime, sticky = true)
    public void onLotteryWaitTime(Long ts_wait) {
        // Proceeds only when the checker returns true. It then restarts the arc and shows the
        // normal image with empty text.
        if (!ChannelActionChecker.isNetworkUnavailableOrLoggedIn()) return;
        mBox.startCountdown(ts_wait);
        showNormalState();
    }

    @AppEvent(event = Event_App.LotteryCountdown, sticky = true)
    public void onLotteryCountdown(String sCountdown, Long ts_countdown) {
        // Stored before the feature-flag check, so getCurrentTime reports the latest string even
        // when the flag is off.
        mCurrentTime = sCountdown;
        if (!FlagStore.enabled.getValue()) return;
        // ts_countdown is unboxed for the comparison, so a null value throws. Zero remaining for a
        // logged-in user switches the box to the active look.
        if (0 == ts_countdown && BizFacade.isUserLoggedIn()) {
            showActiveState();
        }
        // Reveals the box only when mVisibleFlag allows it. Setting the flag false keeps a hidden
        // box hidden, but does not hide a box that is already showing.
        if (mVisibleFlag && getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            setClickable(true);
        }
        // At zero this still writes the string into the text view that showActiveState has just
        // hidden.
        if (ChannelActionChecker.isNetworkUnavailableOrLoggedIn()) {
            mTime.setText(sCountdown);
            mBox.updateProgress(ts_countdown);
        }
    }

    /**
     * An ImageView that, when showProgress is set, draws a translucent pie wedge over its image
     * for the remaining time. The wedge shrinks clockwise from twelve o'clock.
     */
    class Box extends ImageView {
        private Paint paint = new Paint();
        private RectF arcBounds = null;

        private float sweepAngle = 0;
        private float startAngle = 0;
        private long remainingTime = 0;
        private float msPerDegree = 1;

        private boolean showProgress = false;

        public Box(Context context, boolean showProgress) {
            super(context);
            init(context, showProgress);
        }

        private void init(Context context, boolean showProgress) {
            this.showProgress = showProgress;
            if (!this.showProgress) return;
            paint.setAntiAlias(true);
            paint.setColor(0x88ffffff);
        }

        public void startCountdown(Long ts_wait) {
            if (!showProgress) return;
            startAngle = -90f;
            sweepAngle = 360f;
            remainingTime = ts_wait;
            // Spreads the wait over a full circle. For example, a wait of 36000 gives 100 time
            // units per degree, with a 360° sweep starting at -90°.
            msPerDegree = ((float) ts_wait) / 360f;
        }

        public void resetProgress() {
            if (!showProgress) return;
            startAngle = 0;
            sweepAngle = 0;
            invalidate();
        }

        public void updateProgress(Long ts_countdown) {
            if (!showProgress) return;
            if (0 == ts_countdown) {
                resetProgress();
                return;
            }
            // Converts the time elapsed since the last update into degrees. With 100 units per
            // degree, remaining going from 36000 to 35000 gives 10°, moving the start to -80° and
            // the sweep to 350°. remainingTime is updated afterwards so the next call measures
            // only its own step.
            float angle = (remainingTime - ts_countdown) / msPerDegree;
            startAngle += angle;
            sweepAngle -= angle;
            invalidate();
            remainingTime = ts_countdown;
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (!showProgress) return;
            // The bounds are a square whose side is the larger of width and height, anchored at
            // the top-left. The wedge can therefore extend past the shorter side. The RectF is
            // reused instead of being allocated on every draw.
            int radius = Math.max(getWidth(), getHeight());
            if (null == arcBounds) {
                arcBounds = new RectF(0f, 0f, (float) radius, (float) radius);
            } else {
                arcBounds.left = 0;
                arcBounds.top = 0;
                arcBounds.right = radius;
                arcBounds.bottom = radius;
            }
            // useCenter true joins the arc to the centre, drawing a filled pie slice rather than a
            // ring segment.
            canvas.drawArc(arcBounds, startAngle, sweepAngle, true, paint);
        }
    }

    /**
     * Ties event registration to the activity. Each start resets the box and registers it, and
     * each stop unregisters it; resume and pause do nothing.
     */
    class TreasureBoxLifeCycle extends ActivityLifeCycle {

        public TreasureBoxLifeCycle(NaughtyActivity naughtyActivity, TreasureBox target) {
            super(naughtyActivity, target);
        }

        @Override
        public void onStart() {
            resetState(); // 恢复刚初始化状态
            // Registers under the class name, the same key that onStop and
            // onChannelPageAboutToDestroy pass to unregister.
            EventBus2.registerHierarchy(TreasureBox.this, TreasureBox.class.getName());
        }

        @Override
        public void onStop() {
            EventBus2.unregisterHierarchy(TreasureBox.this, TreasureBox.class.getName());
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }
    }
}
