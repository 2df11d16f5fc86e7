/*
 * Compound view for the auto-exit setting. It inflates a layout holding a switch, a seek bar for
 * the time and a text showing the remaining time. Seek bar and switch changes go to external
 * listener objects bound to this view. Those objects read its fields and the
 * TimeSettingViewListener through the static accessors. mCheckedByUser lets the switch listener
 * tell a change made by setSwitch from one made by the user. mNeedHideView is a setting those
 * listeners can read.
 */
package com.duowan.kiwipad.channelpage.supernatant.titlebar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;

import app.core.AutoExitTimeCheckListener;
import app.core.AutoExitTimeSeekBarListener;
import app.core.DensityUtil;

/**
 * 设定自动退出频道的开关和时间
 */
public class AutoExitTimeSettingView extends LinearLayout {
    private TextView mRemainingTextView;
    private Switch mSwitch;
    private SeekBar mSeekBar;
    private View mPickerLayout;
    /**
     * Cleared by setSwitch; the switch's check listener sets it back to true.
     */
    private boolean mCheckedByUser = true;   //点击了开关
    private TimeSettingViewListener mTimeSettingViewListener;
    /**
     * True by default. It changes only through setHideViewWhenSwitchOff and is read through
     * isNeedHideView.
     */
    private boolean mNeedHideView = true;    //设置时间需要隐藏view

    public static interface TimeSettingViewListener{
        void onTimeChanged(int position);

        void onSwitchToggled(boolean status);
    }

    /**
     * All three constructors end in initView, so the child views exist as soon as the view is
     * constructed.
     */
    public AutoExitTimeSettingView(Context context) {
        super(context);
        initView(context);
    }

    public AutoExitTimeSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoExitTimeSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.channel_page_title_bar_time_picker, this);

        mSwitch = (Switch) findViewById(R.id.auto_exit_switch);
        // The thumb, track and thumb padding setters were added to Switch in API 16, so older
        // devices keep the default look. The 10 dp padding is converted to pixels using the
        // application context.
        if(Build.VERSION.SDK_INT >= 16) {
            mSwitch.setThumbResource(R.drawable.background_setting_switch_thumb);
            mSwitch.setTrackResource(R.drawable.background_setting_switch);
            mSwitch.setThumbTextPadding(DensityUtil.dip2px(KiwiApplication.gContext,10.0f));
        }
        mSeekBar = (SeekBar) findViewById(R.id.auto_exit_time_picker);
        mRemainingTextView = (TextView) findViewById(R.id.auto_exit_remaining);
        mPickerLayout = findViewById(R.id.time_picker_layout);

        // Each listener gets this view and uses the static accessors to reach its state.
        mSeekBar.setOnSeekBarChangeListener(new AutoExitTimeSeekBarListener(this));
        mSwitch.setOnCheckedChangeListener(new AutoExitTimeCheckListener(this));

    }

    public void setTimeSettingViewListener(TimeSettingViewListener timeSettingViewListener) {
        this.mTimeSettingViewListener = timeSettingViewListener;
    }

    public void setRemainingText(String text){
        mRemainingTextView.setText(text);
    }

    public void setSwitch(boolean isBinded){   //设置bind状态，开关的状态改变不需要触发回调
        // The flag is cleared before setChecked so the check listener sees the change as
        // programmatic. If isBinded equals the current state, CompoundButton fires no change, and
        // the flag stays false until the next toggle.
        mCheckedByUser = false;
        mSwitch.setChecked(isBinded);
    }

    public void setSeekBarPos(int position){
        // setProgress reports fromUser as false to the seek bar listener.
        mSeekBar.setProgress(position);
    }

    public void setHideViewWhenSwitchOff(boolean hide){
        mNeedHideView = hide;
    }

    public static TextView getRemainingTextView(AutoExitTimeSettingView v) {
        return v.mRemainingTextView;
    }

    public static SeekBar getSeekBar(AutoExitTimeSettingView v) {
        return v.mSeekBar;
    }

    public static View getPickerLayout(AutoExitTimeSettingView v) {
        return v.mPickerLayout;
    }

    public static TimeSettingViewListener getListener(AutoExitTimeSettingView v) {
        return v.mTimeSettingViewListener;
    }

    public static boolean isNeedHideView(AutoExitTimeSettingView v) {
        return v.mNeedHideView;
    }

    public static boolean isCheckedByUser(AutoExitTimeSettingView v) {
        return v.mCheckedByUser;
    }

    public static void setCheckedByUser(AutoExitTimeSettingView v, boolean checkedByUser) {
        v.mCheckedByUser = checkedByUser;
    }
}
