/*
 * Alert card that recommends a live channel other than the current one, showing its snapshot,
 * streamer nick, game and viewer count. Each availability check calls update, which picks the
 * first entry in the live data list whose subSid is not excluded, fills the views and keeps the
 * entry in mRecommend. Static accessors let outside code read or replace that entry. A click
 * listener built around this card is attached when it is created.
 */
package com.duowan.kiwipad.channelpage.alerts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.LiveDataModel;
import com.duowan.kiwipad.data.Model;

import java.util.ArrayList;
import java.util.List;

import app.core.AlertContent;
import app.core.AlertParams;
import app.core.AlertRecommendClickListener;
import app.core.AppConfig2;
import app.core.Logger4;

public class AlertRecommend extends LinearLayout implements AlertContent {
    private AsyncImageView mSnapShot = null;
    private TextView mName = null;
    private TextView mGame = null;
    private TextView mCount = null;
    /**
     * Ids to skip when picking; update appends the current uid on every call, and no code shown
     * removes entries.
     */
    private List<Long> mInvalidIds = new ArrayList<Long>();
    /**
     * Last entry picked by update; stays null until a pick succeeds.
     */
    private Model.Live mRecommend = null;

    public static Model.Live getRecommend(AlertRecommend alertRecommend) {
        return alertRecommend.mRecommend;
    }

    /**
     * Returns the value it stored, so the call can be used inline.
     */
    public static Model.Live setRecommend(AlertRecommend alertRecommend, Model.Live recommend) {
        alertRecommend.mRecommend = recommend;
        return recommend;
    }

    public AlertRecommend(Context context) {
        super(context);
        initView(context);
    }

    public AlertRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlertRecommend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Returns false, leaving the views and mRecommend unchanged, when the list is null or empty or
     * every entry is excluded. For example, with entries whose subSid are 5 and 7 and with 5
     * excluded, 7 is shown.
     */
    public boolean update() {
        List<Model.Live> lives = LiveDataModel.getLiveData();
        if (null != lives && !lives.isEmpty()) {
            long currentId = AppConfig2.currentYyUid.getValue();
            mInvalidIds.add(currentId);
            for (Model.Live live : lives) {
                if (!mInvalidIds.contains(live.subSid)) {
                    Logger4.info(this, "subSid " + live.subSid + " liveNick: "
                            + live.liveNick + " users: " + live.users);
                    mSnapShot.setImageURI(live.snapshot);
                    mName.setText(live.liveNick);
                    mGame.setText(live.gameName);
                    mCount.setText(Integer.toString(live.users));
                    mRecommend = live;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.Recommend;
    }

    @Override
    public void setParams(AlertParams params) {

    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public boolean isAlertAvailable() {
        // Has side effects: each availability check refreshes the recommendation on display.
        return update();
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.channelpage_alert_recommend_view, this, true);
        mSnapShot = (AsyncImageView) findViewById(R.id.recommend_snap_shot);
        mName = (TextView) findViewById(R.id.name);
        mGame = (TextView) findViewById(R.id.game_name);
        mCount = (TextView) findViewById(R.id.looker_count);
        setOnClickListener(new AlertRecommendClickListener(this));
    }

}
