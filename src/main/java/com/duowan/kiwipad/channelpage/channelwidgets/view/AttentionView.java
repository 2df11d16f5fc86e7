/*
 * Subscribe button for the current presenter. It is a FrameLayout with a centered spinner and a
 * favor icon stacked on top of each other, swapped as a subscribe request goes out and its
 * response returns. On lifecycle start it binds to the game-live subscribe property and registers
 * on EventBus2. Stopping undoes both, and page destruction unbinds the property again. Clicks are
 * turned off while the spinner shows and when the presenter uid becomes 0.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.duowan.biz.def.Event_App;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.sdk.annotation.Property;
import com.duowan.sdk.def.E_Property_Biz;

import app.core.AppEvent;
import app.core.AttentionClickListener;
import app.core.DynamicActivityState;
import app.core.EventBus2;
import app.core.EventSubscribe2;
import app.core.PropertyAnnotation;
import app.core.SubscribeManager;
import app.core.ToastUtil;
import app.core.ValueBinding;

public class AttentionView extends LifeCycleFrameLayout {

    private ProgressBar mProgress;
    private ImageView mFavor;

    public static ImageView getFavor(AttentionView view) {
        return view.mFavor;
    }

    public AttentionView(Context context) {
        super(context);
        setupLifeCycle(context);
    }

    public AttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLifeCycle(context);
    }

    public AttentionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLifeCycle(context);
    }

    @Override
    protected void onPageDestroy() {
        unsubscribeGameLive();
    }

    @Override
    protected void onStartLife() {
        subscribeGameLive();
        EventBus2.register(this);
    }

    @Override
    protected void onStopLife() {
        unsubscribeGameLive();
        EventBus2.unregister(this);
    }

    private void setupLifeCycle(Context context) {
        createChildViews(context);
        bindClick();
    }

    private void createChildViews(Context context) {
        // One LayoutParams instance is shared by both children, so both are centered the same way
        // and start hidden.
        FrameLayout.LayoutParams c = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        c.gravity = Gravity.CENTER;

        mProgress = new ProgressBar(context);
        mProgress.setLayoutParams(c);
        mProgress.setVisibility(View.INVISIBLE);
        addView(mProgress);

        mFavor = new ImageView(context);
        mFavor.setLayoutParams(c);
        mFavor.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mFavor.setImageResource(R.drawable.state_button_favor);
        mFavor.setVisibility(View.INVISIBLE);
        addView(mFavor);

        setClickable(false);
    }

    private void bindClick() {
        setOnClickListener(new AttentionClickListener(this));
    }

    private void subscribeGameLive() {
        // The bind and unbind calls must pass the same property and color arguments so that they
        // pair up.
        ValueBinding.bind(this, E_Property_Biz.E_GameLiveSubscribe, DynamicActivityState.activityTextColor);
    }

    private void unsubscribeGameLive() {
        ValueBinding.unbind(this, E_Property_Biz.E_GameLiveSubscribe, DynamicActivityState.activityTextColor);
    }

    /**
     * Any value other than -1 reveals the icon and enables clicks. Only 1 marks it selected, so 0
     * and -1 both show it unselected.
     */
    public void gameLiveSubscribe(Integer subscribe) {
        if (-1 != subscribe.intValue()) {
            mProgress.setVisibility(View.INVISIBLE);
            mFavor.setVisibility(View.VISIBLE);
            setClickable(true);
        }
        mFavor.setSelected(1 == subscribe.intValue());
    }

    @AppEvent(event = Event_App.GameLiveSubscribeResp, sticky = true)
    public void onGameLiveSubscribeResp(Integer subscribe) {
        // A value of 1 selects the icon with a success toast, and 2 deselects it with an
        // unsubscribe toast. Any other code changes neither, but still restores the icon,
        // re-enables clicks and resets the rate limit.
        if (1 == subscribe.intValue()) {
            mFavor.setSelected(true);
            ToastUtil.showResource(R.string.subscribe_success);
        } else if (2 == subscribe.intValue()) {
            mFavor.setSelected(false);
            ToastUtil.showResource(R.string.unsubscribe_success);
        }
        mProgress.setVisibility(View.INVISIBLE);
        mFavor.setVisibility(View.VISIBLE);
        setClickable(true);
        SubscribeManager.resetRateLimit();
    }

    @EventSubscribe2(event = Event_Axn.RequestSubscribe)
    public void onAttentionButtonClicked(Boolean b) {
        // Shows the spinner in place of the icon and disables clicks until onGameLiveSubscribeResp
        // restores them.
        mProgress.setVisibility(View.VISIBLE);
        mFavor.setVisibility(View.INVISIBLE);
        setClickable(false);
    }

    @PropertyAnnotation(property = Property.PresenterUid)
    public void onPresenterUidChanged(Integer uid) {
        // A uid of 0 hides both children and disables clicks. Other uids leave the view as it is.
        if ( uid.intValue() == 0 ) {
            mProgress.setVisibility(View.INVISIBLE);
            mFavor.setVisibility(View.INVISIBLE);
            setClickable(false);
        }
    }
}
