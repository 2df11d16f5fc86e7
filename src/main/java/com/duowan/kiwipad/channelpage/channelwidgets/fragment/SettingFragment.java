/*
 * Runs a channel-page settings panel. Two seek bars on a 0–100 scale drive the music-stream volume
 * and the window brightness. The panel also mirrors the hard-decode switch, shows or hides an
 * inline share grid, and hosts an auto-exit timer view. initViews loads the current system volume
 * and brightness into the bars before bindListeners attaches the listeners, so those first
 * setProgress calls reach no listener and write nothing back. While resumed, a ContentObserver on
 * system settings re-syncs the volume bar. onPause unregisters it and saves brightness and volume
 * through ChannelConfig. Static accessors let code outside the class read and write the fragment's
 * private state and call its private helpers.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.fragment;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.channelwidgets.view.OMXSwitch;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.share.ShareGridView;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.AutoExitTimeSettingView;
import com.duowan.kiwipad.ui.KiwiFragment;

import app.core.AppUtils2;
import app.core.ChannelConfig;
import app.core.ContextTimerManager;
import app.core.EventSubscribe2;
import app.core.FragmentLayout;
import app.core.LazyView;
import app.core.SettingFragmentClickListener;
import app.core.SettingFragmentSwitchListener;
import app.core.TimerSettingPresenter;
import app.core.ToastUtil;
import app.core.VideoFrameInfoSwitchListener;

@FragmentLayout(R.layout.channelpage_setting_view)
public class SettingFragment extends KiwiFragment
{
    /**
     * Maps seek progress to a music-stream index. With mMaxVolume 15, progress 50 gives (int)(15 *
     * 50 / 100f) = 7. setStreamVolume runs only when the index really changes, so dragging within
     * one step writes nothing. The settings listener is still told about every user move.
     */
    private class SettingFragmentVolumeListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            formatVolumePercent(progress);
            // Any movement of the bar, from code or from the user, cancels a pending auto-scroll.
            stopScroll();

            if ( fromUser ) {
                int currentVolume = (int)(mMaxVolume * progress / 100f);
                if ( currentVolume != mVolumeCurrent ) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                    mVolumeCurrent = currentVolume;
                    // Runs after the stream volume has been set, so the saved config matches the
                    // new index.
                    ChannelConfig.saveVolume();
                    mLastVolumeProgress = progress;
                }
                if ( mSettingListener != null ) {
                    mSettingListener.onSettingChanged(fromUser);
                }
            }
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar)
        {
            stopScroll();
        }

        @Override public void onStopTrackingTouch(SeekBar seekBar)
        {
            stopScroll();
        }
    }

    /**
     * Scales progress to the 0–255 brightness range. Progress 50 gives 127.5 and progress 1 gives
     * 2.55. Only progress 0 falls below KMinBrightness and is raised to 2. If setBrightness
     * reports failure, the method returns before updating mLightCurrent, mLastLightProgress or the
     * listener, so a later event with the same progress tries again.
     */
    private class SettingFragmentBrightnessListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            stopScroll();
            formatBrightnessPercent(progress);
            if ( fromUser ) {
                if ( mLastLightProgress != progress ) {
                    float lightNew = KMaxBrightness * progress / 100f;
                    if ( lightNew < KMinBrightness ) {
                        lightNew = KMinBrightness;
                    }

                    // The last argument is true when system auto-brightness is off in
                    // ChannelConfig.
                    if ( !AppUtils2.setBrightness(getActivity(), lightNew, !ChannelConfig.isOpenSysAutoBrightness()) ) {
                        return;
                    }

                    mLightCurrent = lightNew;
                    mLastLightProgress = progress;
                }
                if ( mSettingListener != null ) {
                    mSettingListener.onSettingChanged(fromUser);
                }
            }
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar)
        {
            stopScroll();
        }

        @Override public void onStopTrackingTouch(SeekBar seekBar)
        {
            stopScroll();

        }
    }

    /**
     * Because registration covers Settings.System with descendants, any system setting change
     * re-reads the music volume here. A true mSelfChange swallows exactly one callback and clears
     * itself.
     */
    private class SettingFragmentVolumeObserver extends ContentObserver
    {
        public SettingFragmentVolumeObserver(Handler handler)
        {
            super(handler);
        }

        @Override public void onChange(boolean selfChange)
        {
            super.onChange(selfChange);
            if ( mSelfChange ) {
                mSelfChange = false;
                //当第一次初始化进来的时候，并且是第一次调用系统亮度取值，不进行初始化操作
            } else {
                syncVolume();
            }
        }
    }

    /**
     * Reacts only to the share button. The first press makes the grid visible, starts its
     * lifecycle and relabels the button; the next press reverses all three. Any other view id
     * throws, so this listener must only be attached to share_button.
     */
    private class SettingFragmentToggleListener implements LazyView.OnToggleListener
    {
        @Override
        public boolean onToggle(int viewId) {
            TextView v = mShareBtn.getView();
            switch (viewId){
                case R.id.share_button:
                    if(mShareView.getView().getVisibility() == View.GONE){
                        mShareView.getView().setVisibility(View.VISIBLE);
                        mShareView.getView().onStartLife();
                        v.setText(R.string.setting_share_hide_btn);
                        // The scroll target adds the grid's top and the button's top, both offsets
                        // within their own parents, to bring the revealed grid into view.
                        mSettingScroll.getView().smoothScrollTo(0, mShareView.getView().getTop() + v.getTop());
                    }else{
                        mShareView.getView().setVisibility(View.GONE);
                        mShareView.getView().onStopLife();
                        v.setText(R.string.setting_share_btn);
                    }
                    stopScroll();
                    break;
                default:
                    throw new IllegalStateException("!!! Never Come Here !!!");
            }
            return false;
        }
    }

    /**
     * The seek listeners call this only from their fromUser branch, so the argument they pass is
     * always true.
     */
    public interface SettingListener
    {
        void onSettingChanged(boolean isChanged);
    }
    /**
     * 255 is the top of the brightness scale used for both window and system brightness. Values
     * below 2 are raised to 2 when set from the bar.
     */
    private static final float KMaxBrightness = 255.0F;
    private static final float KMinBrightness = 2.0F;

    private static final String TAG = "SettingFragment";
    private LazyView<SeekBar> mVolumeSeek;
    private LazyView<SeekBar> mBrightnessSeek;
    private LazyView<OMXSwitch> mOmx;
    private LazyView<AutoExitTimeSettingView> mAutoExitSettingView;
    private LazyView<TextView> mShareBtn;
    private LazyView<ShareGridView> mShareView;

    private LazyView<ScrollView> mSettingScroll;

    private AudioManager mAudioManager;
    /**
     * Replaced by the real stream maximum in initViews before syncVolume first divides by it.
     */
    private int mMaxVolume = 1;
    private int mVolumeCurrent = 1;
    private int mLastVolumeProgress = 0;

    private float mLightCurrent = 0;
    private int mLastLightProgress = 0;

    /**
     * Created in initViews, or again in onResume if still null. It stays null below Jelly Bean,
     * and then registration and unregistration are both skipped.
     */
    private ContentObserver mSettingObserver = null;
    /**
     * Only ever set to true through setSelfChange. The observer resets it after skipping one
     * callback.
     */
    private boolean mSelfChange = false;

    private SettingListener mSettingListener = null;

    /**
     * Assigned only through setScrollRunnable. stopScroll removes it from the scroll view's
     * message queue and clears it.
     */
    private Runnable mScrollRunnable = null;

    public static AudioManager getAudioManager(SettingFragment f) { return f.mAudioManager; }
    public static int getMaxVolume(SettingFragment f) { return f.mMaxVolume; }
    public static int getVolumeCurrent(SettingFragment f) { return f.mVolumeCurrent; }
    public static void setVolumeCurrent(SettingFragment f, int v) { f.mVolumeCurrent = v; }
    public static int getLastVolumeProgress(SettingFragment f) { return f.mLastVolumeProgress; }
    public static void setLastVolumeProgress(SettingFragment f, int v) { f.mLastVolumeProgress = v; }
    public static float getLightCurrent(SettingFragment f) { return f.mLightCurrent; }
    public static void setLightCurrent(SettingFragment f, float v) { f.mLightCurrent = v; }
    public static int getLastLightProgress(SettingFragment f) { return f.mLastLightProgress; }
    public static void setLastLightProgress(SettingFragment f, int v) { f.mLastLightProgress = v; }
    public static boolean isSelfChange(SettingFragment f) { return f.mSelfChange; }
    public static void setSelfChange(SettingFragment f, boolean v) { f.mSelfChange = v; }
    public static SettingListener getSettingListener(SettingFragment f) { return f.mSettingListener; }
    public static Runnable getScrollRunnable(SettingFragment f) { return f.mScrollRunnable; }
    public static void setScrollRunnable(SettingFragment f, Runnable r) { f.mScrollRunnable = r; }
    public static LazyView<ScrollView> getSettingScroll(SettingFragment f) { return f.mSettingScroll; }
    public static LazyView<TextView> getShareBtn(SettingFragment f) { return f.mShareBtn; }
    public static LazyView<ShareGridView> getShareView(SettingFragment f) { return f.mShareView; }
    public static void invokeFormatVolume(SettingFragment f, int percent) { f.formatVolumePercent(percent); }
    public static void invokeFormatBrightness(SettingFragment f, int percent) { f.formatBrightnessPercent(percent); }
    public static void invokeStopScroll(SettingFragment f) { f.stopScroll(); }
    public static void invokeSyncVolume(SettingFragment f) { f.syncVolume(); }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Registers before super.onResume and unregisters in onPause, keeping the observer active only
     * while the fragment is resumed. initStatus then reloads the hard-decode switch from
     * OmxConfig.
     */
    @Override public void onResume()
    {
        if ( mSettingObserver == null ) {
            createSettingObserver();
        }

        if ( mSettingObserver != null ) {
            getActivity().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mSettingObserver);
        }

        super.onResume();

        mOmx.getView().initStatus();
    }

    @Override
    public void onPause() {
        // Cancels the scroll and unregisters the observer first. Brightness and volume are then
        // saved while the activity is still available.
        stopScroll();

        if ( mSettingObserver != null ) {
            getActivity().getContentResolver().unregisterContentObserver(mSettingObserver);
        }

        ChannelConfig.saveBrightness(getActivity());
        ChannelConfig.persistBrightness();
        ChannelConfig.saveVolume();

        super.onPause();
    }

    @EventSubscribe2(event = Event_Axn.RequestHardDecode, sticky = true)
    public void onRequestHardDecode(Boolean isChecked)
    {
        // setChecked also fires the switch's checked listener when the state actually changes.
        mOmx.getView().setChecked(isChecked);
    }
 @EventSubscribe2(event = Event_Axn.HardDecodeNotSupport, sticky = true)
    public void onHardDecodeNotSupport()
    {
        ToastUtil.showResource(R.string.setting_not_support_omx);
        mOmx.getView().setChecked(false);
    }
    @EventSubscribe2(event = Event_Axn.SlidBrightness)
    public void onSlidBrightness(Integer Progress)
    {
        // Progress set from code arrives with fromUser false. The brightness listener then only
        // cancels scrolling and formats the value, without applying brightness.
        mBrightnessSeek.getView().setProgress(Progress);
    }

    public void setSettingListener(SettingListener listener)
    {
        mSettingListener = listener;
    }

    private void initViews(View view)
    {
        mAudioManager = (AudioManager)view.getContext().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Get System Volume
        syncVolume();

        // 获取当前屏幕亮度

        if ( getActivity() != null ) {
            WindowManager.LayoutParams contextAttr = getActivity().getWindow().getAttributes();
            // A window brightness of -1 means no override, which scales to exactly -255. In that
            // case the system SCREEN_BRIGHTNESS setting is read instead, defaulting to 255. A
            // window value of 0.5 gives 127.5.
            mLightCurrent = contextAttr.screenBrightness * KMaxBrightness;
            if ( -KMaxBrightness == mLightCurrent ) {
                mLightCurrent = Settings.System.getFloat(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, KMaxBrightness);
            }
        }


        // Converts brightness back to progress. A system value of 128 gives (int)(50.19) = 50.
        mLastLightProgress = (int)(mLightCurrent * 100 / KMaxBrightness);
        mBrightnessSeek.getView().setProgress(mLastLightProgress);
        formatBrightnessPercent(mLastLightProgress);

        bindListeners(view);
        createSettingObserver();

        addFrameInfoSwitch(view);
        bindAutoExitView();
    }

    private void bindAutoExitView(){
        AutoExitTimeSettingView rl = mAutoExitSettingView.getView();
        // The timer view is wrapped in a presenter and registered with this activity's timer
        // manager, which then drives it.
        TimerSettingPresenter bp = new TimerSettingPresenter(rl);
        ContextTimerManager.getInstance(getActivity()).setTimerPresenter(bp);
    }

    /**
     * Must run after the initial setProgress calls in initViews. Otherwise those calls would reach
     * the listeners, though still with fromUser false.
     */
    private void bindListeners(View view) {
        mVolumeSeek.getView().setOnSeekBarChangeListener(new SettingFragmentVolumeListener());
        mBrightnessSeek.getView().setOnSeekBarChangeListener(new SettingFragmentBrightnessListener());

        //hd
        mOmx.getView().setOnOMXSwitchChangedListener(new SettingFragmentSwitchListener(this));
        view.findViewById(R.id.feedback).setOnClickListener(new SettingFragmentClickListener(this));
        mShareBtn.setOnClickListener2(new SettingFragmentToggleListener());
    }

    /**
     * Safe to call repeatedly: it does nothing once the runnable is cleared.
     */
    private void stopScroll()
    {
        if ( mScrollRunnable != null )
        {
            mSettingScroll.getView().removeCallbacks(mScrollRunnable);
            mScrollRunnable = null;
        }
    }

    private void formatVolumePercent(int percent)
    {
        String.format("%1$d%%", percent);
    }

    /**
     * Reads the live stream volume and converts it to a percentage. For example, 7 of 15 gives
     * (int)(46.67) = 46. setProgress here is not from the user, so it writes nothing back to
     * AudioManager.
     */
    private void syncVolume() {
        mVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mLastVolumeProgress = (int)(100.0F * mVolumeCurrent / mMaxVolume);
        mVolumeSeek.getView().setProgress(mLastVolumeProgress);
        formatVolumePercent(mLastVolumeProgress);
    }

    private void formatBrightnessPercent(int percent) {
        String.format("%1$d%%", percent);
    }

    /**
     * new Handler() binds to the calling thread's looper, so observer callbacks run on that
     * thread. Below Jelly Bean the field is left unchanged.
     */
    private void createSettingObserver()
    {
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            mSettingObserver = new SettingFragmentVolumeObserver(new Handler());
        }
    }

    /**
     * Does nothing unless AppUtils2 enables video frame info. Otherwise it appends a
     * label-and-switch row to setting_container, starts the switch from ChannelConfig, and hands
     * changes to VideoFrameInfoSwitchListener.
     */
    private void addFrameInfoSwitch(View rootView) {
        if (!AppUtils2.isShowVideoFrameInfo())
            return;

        LinearLayout container = new LinearLayout(getActivity());
        LinearLayout ll = (LinearLayout)rootView.findViewById(R.id.setting_container);
        ll.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView label = new TextView(getActivity());
        label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setText(R.string.frame_info_visible);
        container.addView(label);

        Switch frameInfo = new Switch(getActivity());
        frameInfo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frameInfo.setTextOn(getString(R.string.setting_switch_on));
        frameInfo.setTextOff(getString(R.string.setting_switch_off));
        frameInfo.setChecked(ChannelConfig.isFrameInfoVisible());
        container.addView(frameInfo);
        frameInfo.setOnCheckedChangeListener(new VideoFrameInfoSwitchListener(this));
    }
}
