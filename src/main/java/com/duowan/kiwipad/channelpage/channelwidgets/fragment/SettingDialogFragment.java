/*
 * Settings panel for the channel page. It offers seek bars for media volume and screen brightness,
 * a hardware-decode switch, an auto-exit timer and, behind a flag, a frame-info switch.
 * initSettings turns the current music-stream volume and the window or system brightness into
 * 0–100 progress values and attaches listener objects that receive this fragment. Those listeners
 * read and write its state through the static accessors at the end of the class. While resumed,
 * the fragment watches Settings.System through a content observer and gets hardware-decode events
 * from EventBus2; onPause removes both and saves brightness and volume through ChannelConfig.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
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

import app.core.ChannelConfig;
import app.core.AppUtils2;
import app.core.ContextTimerManager;
import app.core.EventSubscribe2;
import app.core.SettingDialogBrightnessListener;
import app.core.SettingDialogCheckedListener;
import app.core.SettingDialogSwitchListener;
import app.core.EventBus2;
import app.core.SettingDialogVolumeListener;
import app.core.SettingDialogVolumeObserver;
import app.core.TimerSettingPresenter;
import app.core.ToastUtil;

public class SettingDialogFragment extends DialogFragment
{
    /**
     * A callback carrying a collection flag. It is stored by setSettingListener and handed out by
     * getSettingListener; this class never calls it itself.
     */
    public interface SettingListener
    {
        void onSettingChanged(boolean collection);
    }

    public static final String FRAGMENT_TAG = "SettingDialogFragment";

    private static final String KEY_COLLECTION_LIST = "key_collection_list";
    private static final String KEY_DISH = "key_dish";
    private static final String TAG = "SettingFragment";
    private static final float KMinBrightness = 2, KMaxBrightness = 255;

    private TextView mBrightnessProgress = null, mVolumeProgress = null;
    private SeekBar mBrightnessSeekBar = null, mVolumeSeekBar = null;
    /**
     * Created only on API 16 and later. On older versions it stays null, and no settings observer
     * is registered.
     */
    private ContentObserver mSettingObserver = null;
    private AudioManager mAudioManager = null;
    private ShareGridView mShareView = null;
    private OMXSwitch mOmx = null;
    private SettingListener mSettingListener = null;

    private ImageView mVolumeImg = null;
    /**
     * Volume values are stream steps from 0 to mMaxVolume, and progress values are percentages.
     * mMaxVolume starts at 1 and is replaced by the stream maximum in initSettings before it is
     * used as a divisor.
     */
    private int mMaxVolume = 1, mVolumeCurrent = 1, mLastVolumeProgress = 0;
    /**
     * Brightness on the 0–255 scale; mLastLightProgress holds the same value as a 0–100
     * percentage.
     */
    private float mLightCurrent = 0f;
    private int mLastLightProgress = 0;

    private TextView mShareBtn = null;
    private ScrollView mSettingScroll = null;
    private Runnable mScrollRunnable = null;

    /**
     * Written and read only through setSelfChange and isSelfChange.
     */
    private boolean mSelfChange = false;

    /**
     * Does nothing if a dialog already exists under FRAGMENT_TAG. Otherwise it shows a new one and
     * commits it at once, so repeated calls do not stack dialogs.
     */
    public static void showDialog(FragmentManager manager)
    {
        SettingDialogFragment fragment = (SettingDialogFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (null == fragment)
        {
            fragment = new SettingDialogFragment();
            fragment.show(manager.beginTransaction(), FRAGMENT_TAG);
            manager.executePendingTransactions();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A theme of 0 lets DialogFragment pick the default theme for the no-title style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.channelpage_setting_dialog_view, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialog.setCancelable(true);

        mBrightnessSeekBar = (SeekBar) view.findViewById(R.id.brightness_seek);
        mVolumeSeekBar = (SeekBar) view.findViewById(R.id.volume_seek);
        mVolumeImg = (ImageView) view.findViewById(R.id.volume_img);
        mVolumeProgress = (TextView) view.findViewById(R.id.volume_progress);
        mBrightnessProgress = (TextView) view.findViewById(R.id.brightness_progress);
        mOmx = (OMXSwitch) view.findViewById(R.id.omx);
        mShareView = (ShareGridView) view.findViewById(R.id.share_view);
        mShareBtn = (TextView) view.findViewById(R.id.share_btn);
        mSettingScroll = (ScrollView) view.findViewById(R.id.setting_scroll);
        // Must run after the lookups above, because initSettings and the listeners it binds use
        // these views.
        initSettings(view);
    }

    @Override
    public void onResume()
    {
        // initSettings normally creates the observer already; this covers a resume where it is
        // still null. It stays null below API 16.
        if (null == mSettingObserver)
        {
            createSettingObserver();
        }
        if (null != mSettingObserver)
        {
            Context context = getActivity();
            ContentResolver contentResolver = context.getContentResolver();
            // Passing true for descendants means a change to any Settings.System entry, such as
            // volume or brightness, triggers the observer.
            contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, mSettingObserver);
        }
        super.onResume();
        // Sets the decode switch's status each time the dialog comes back to the front.
        mOmx.initStatus();
        // Its event methods (hardware decode requested or refused) hear events while it shows.
        EventBus2.register(this);
    }

    @Override
    public void onPause()
    {
        // Undoes in onPause what onResume registered, so no events or observer callbacks reach a
        // paused dialog.
        EventBus2.unregister(this);
        clearScrollRunnable();
        if (null != mSettingObserver)
        {
            Context context = getActivity();
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.unregisterContentObserver(mSettingObserver);
        }
        // Brightness and volume are saved each time the dialog pauses, not only when it closes.
        ChannelConfig.saveBrightness(getActivity());

        ChannelConfig.saveVolume();
        ChannelConfig.persistBrightness();
        super.onPause();
    }

    public void setSettingListener(SettingListener l)
    {
        mSettingListener = l;
    }

    @EventSubscribe2(event = Event_Axn.RequestHardDecode, sticky = true)
    public void onRequestHardDecode(Boolean request)
    {
        // A sticky event, so the switch can show a request that was posted before this dialog
        // registered.
        mOmx.setChecked(request);
    }

    @EventSubscribe2(event = Event_Axn.HardDecodeNotSupport, sticky = true)
    public void onHardDecodeNotSupport()
    {
        ToastUtil.showResource(R.string.setting_not_support_omx);
        // Tells the user that hardware decoding is not supported and turns the switch back off.
        mOmx.setChecked(false);
    }

    private void initSettings(View view)
    {
        Context ctx = view.getContext();
        mAudioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);

        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        refreshVolumeState();

        if (null != getActivity())
        {
            // The window brightness ranges from 0 to 1 and is scaled to 0–255. The value -1 means
            // the window does not override the system brightness.
            mLightCurrent = getActivity().getWindow().getAttributes().screenBrightness * 255;
            // window brightness not overridden (-1 * 255): fall back to the system setting
            if (-255.0F == mLightCurrent)
            {
                // The system setting is read with 255 as the default if it is missing.
                mLightCurrent = Settings.System.getFloat(getActivity().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, 255);
            }
        }

        // Converts brightness to a percentage; for example, 128 gives 100 × 128 / 255 ≈ 50.2,
        // which is truncated to 50.
        mLastLightProgress = (int) (100.0F * mLightCurrent / 255.0F);
        mBrightnessSeekBar.setProgress(mLastLightProgress);

        updateBrightnessDisplay(mLastLightProgress);
        bindListeners(view);

        // Prepares the observer here so that onResume finds it already created.
        createSettingObserver();

        // Must run after bindListeners, since it only adds optional views to the layout.
        addFrameInfoSwitch(view);
    }

    private void bindListeners(View view)
    {
        mOmx.setOnOMXSwitchChangedListener(new SettingDialogSwitchListener(this));

        mVolumeSeekBar.setOnSeekBarChangeListener(new SettingDialogVolumeListener(this));

        mBrightnessSeekBar.setOnSeekBarChangeListener(new SettingDialogBrightnessListener(this));

        // Connects the auto-exit setting view in this layout to the activity's timer manager.
        ContextTimerManager.getInstance(getActivity()).setTimerPresenter(
                new TimerSettingPresenter((AutoExitTimeSettingView) view.findViewById(R.id.auto_exit_setting_view)));
    }

    private void clearScrollRunnable()
    {
        if (mScrollRunnable != null)
        {
            // Removes a pending scroll callback so it cannot run after the dialog pauses.
            mSettingScroll.removeCallbacks(mScrollRunnable);
            mScrollRunnable = null;
        }
    }

    /**
     * if shows incorrect volume, call this function to refresh display
     */
    private void refreshVolumeState()
    {
        // Reads the current music-stream volume; for example, 7 of 15 steps gives 100 × 7 / 15 ≈
        // 46.7, which is truncated to 46. The seek bar and label are then set to that value.
        mVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mLastVolumeProgress = (int) (100.0F * mVolumeCurrent / mMaxVolume);
        mVolumeSeekBar.setProgress(mLastVolumeProgress);
        updateVolumeDisplay(mLastVolumeProgress);
    }

    private void updateVolumeDisplay(int value)
    {
        // Formats the value as a percentage, so 46 becomes "46%".
        String text = String.format("%1$d%%", value);
        // Zero shows the muted icon; any other value shows the same low-volume icon, whatever the
        // level.
        if (value == 0)
        {
            mVolumeImg.setImageResource(R.drawable.icon_volume_none);
        }
        else
        {
            mVolumeImg.setImageResource(R.drawable.icon_volume_min);
        }
        mVolumeProgress.setText(text);
    }

    private void updateBrightnessDisplay(int value)
    {
        String text = String.format("%1$d%%", value);
        mBrightnessProgress.setText(text);
    }

    private void createSettingObserver()
    {
        // The observer is created only on API 16 and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            mSettingObserver = new SettingDialogVolumeObserver(this, new Handler());
        }
    }

    private void addFrameInfoSwitch(View settingView)
    {
        // The frame-info row is built in code and added only when AppUtils2 enables video frame
        // info. It is a LinearLayout, horizontal by default, holding a label and a switch.
        if (AppUtils2.isShowVideoFrameInfo())
        {
            LinearLayout layout = new LinearLayout(getActivity());
            LinearLayout container = (LinearLayout) settingView.findViewById(R.id.setting_container);
            container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView text = new TextView(getActivity());
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setTextColor(0xffffffff);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setText(R.string.frame_info_visible);
            layout.addView(text);

            Switch sw = new Switch(getActivity());
            sw.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            sw.setTextOn(getString(R.string.setting_switch_on));
            sw.setTextOff(getString(R.string.setting_switch_off));
            // The switch starts from the visibility stored in ChannelConfig.
            boolean isVisible = ChannelConfig.isFrameInfoVisible();
            sw.setChecked(isVisible);

            layout.addView(sw);
            sw.setOnCheckedChangeListener(new SettingDialogCheckedListener(this));
        }
    }

    /**
     * Static accessors let the listener and observer classes reach this fragment's private state
     * and display methods. Each setter returns the value it stored.
     */
    public static AudioManager getAudioManager(SettingDialogFragment fragment)
    {
        return fragment.mAudioManager;
    }

    public static int getMaxVolume(SettingDialogFragment fragment)
    {
        return fragment.mMaxVolume;
    }

    public static void updateVolumeDisplay(SettingDialogFragment fragment, int value)
    {
        fragment.updateVolumeDisplay(value);
    }

    public static int setVolumeCurrent(SettingDialogFragment fragment, int value)
    {
        fragment.mVolumeCurrent = value;
        return fragment.mVolumeCurrent;
    }

    public static int setLastVolumeProgress(SettingDialogFragment fragment, int value)
    {
        fragment.mLastVolumeProgress = value;
        return fragment.mLastVolumeProgress;
    }

    public static int getLastVolumeProgress(SettingDialogFragment fragment)
    {
        return fragment.mLastVolumeProgress;
    }

    public static int getVolumeCurrent(SettingDialogFragment fragment)
    {
        return fragment.mVolumeCurrent;
    }

    public static void refreshVolumeState(SettingDialogFragment fragment)
    {
        fragment.refreshVolumeState();
    }

    public static void updateBrightnessDisplay(SettingDialogFragment fragment, int value)
    {
        fragment.updateBrightnessDisplay(value);
    }

    public static float setLightCurrent(SettingDialogFragment fragment, float value)
    {
        fragment.mLightCurrent = value;
        return fragment.mLightCurrent;
    }

    public static int setLastLightProgress(SettingDialogFragment fragment, int value)
    {
        fragment.mLastLightProgress = value;
        return fragment.mLastLightProgress;
    }

    public static int getLastLightProgress(SettingDialogFragment fragment)
    {
        return fragment.mLastLightProgress;
    }

    public static float getLightCurrent(SettingDialogFragment fragment)
    {
        return fragment.mLightCurrent;
    }

    public static boolean setSelfChange(SettingDialogFragment fragment, boolean change)
    {
        fragment.mSelfChange = change;
        return fragment.mSelfChange;
    }

    public static SettingListener getSettingListener(SettingDialogFragment fragment)
    {
        return fragment.mSettingListener;
    }

    public static boolean isSelfChange(SettingDialogFragment fragment)
    {
        return fragment.mSelfChange;
    }

}
