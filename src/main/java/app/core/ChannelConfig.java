/*
 * Keeps channel-page settings in SharedPreferences and caches most of them in static fields: the
 * barrage switch, screen brightness, music volume, and first-launch, ticket-tip, first-sign and
 * frame-info flags. Cached int flags start at -1, meaning not yet read. The first read loads the
 * stored value, later reads use the cache, and setters update both cache and storage with a
 * blocking commit. Brightness and volume each have an in-memory snapshot and a stored copy. Save
 * or capture records a value, persist writes it, and restore applies it, with INVALID_VALUE
 * marking that nothing was recorded.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.kiwipad.KiwiApplication;

public class ChannelConfig
{
    /**
     * Used only as the log tag; most settings live in a preferences file named after their own
     * key.
     */
    private static final String PREFS_NAME = "ChannelConfig";
    /**
     * Sentinel for "no value recorded", compared against both the int volume and the float
     * brightness.
     */
    private static final int INVALID_VALUE     = -814;
    private static final int INVALID_VALUE_INT = INVALID_VALUE;

    /**
     * Names the preferences file that holds the first-launch flag.
     */
    private static final String PREFS_NAME_COPY = "ChannelConfig";
    private static final String KEY_BARRAGE_STATE = "barrage_state";

    // 频道进入屏幕亮度
    private static final String KEY_CHANNEL_BRIGHTNESS = "channel_brightness";
    // 频道进入声音大小
    private static final String KEY_CHANNEL_VOLUME = "channel_volume";
    // 是否第一次进入频道
    private static final String KEY_I_AM_FIRST = "i_am_first";
    // 通行证提示
    private static final String KEY_TICKET_TIPS = "ticket_tips";
    // 是否第一次签到
    private static final String KEY_CHANNEL_FIRST_SIGN = "channel_first_sign";

    // 是否正在显示视频流相关信息
    private static final String KEY_FRAME_INFO_VISIBLE = "video_frameInfo_visible";

    private static int savedVolume = INVALID_VALUE_INT;

    private static float savedBrightness = INVALID_VALUE;

    /**
     * Cached flags use -1 for not loaded, 1 for true and 0 for false.
     */
    private static int barrageState = -1;

    private static int ticketTipsState = -1;

    private static int firstSignState = -1;

    private static int firstLaunchState = -1;

    public static void setBarrageEnabled(boolean on)
    {
        barrageState = on ? 1 : 0;
        // Updates the cache first so isBarrageEnabled can answer without reading storage.
        SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences(KEY_BARRAGE_STATE, Context.MODE_PRIVATE);
        pref.edit().putBoolean(KEY_BARRAGE_STATE, on).commit();
    }

    public static boolean isBarrageEnabled()
    {
        if (-1 == barrageState)
        {
            SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences( KEY_BARRAGE_STATE, Context.MODE_PRIVATE);
            // Barrage defaults to enabled when nothing has been stored.
            barrageState = pref.getBoolean(KEY_BARRAGE_STATE, true) ? 1 : 0;
        }
        return 1 == barrageState;
    }

    public static boolean shouldShowBarrage(int screenDire)
    {
        // Portrait always returns false; landscape also needs the barrage switch on.
        return (Configuration.ORIENTATION_LANDSCAPE == screenDire && isBarrageEnabled());
    }

    /**
     * save screen brightness
     *
     * @param activity activity
     */
    public static void saveBrightness(Activity activity)
    {
        if (activity != null)
        {
            Window localWindow = activity.getWindow();
            if (localWindow != null)
            {
                WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
                // -1.0f is BRIGHTNESS_OVERRIDE_NONE, meaning the window follows the system, so
                // that case keeps the previous snapshot.
                if (-1.0f != localLayoutParams.screenBrightness)
                {
                    savedBrightness = localLayoutParams.screenBrightness;
                }
            }
        }
    }

    /**
     * persist screen brightness
     */
    public static void persistBrightness()
    {
        // Nothing is written until saveBrightness has captured a window override.
        if (INVALID_VALUE != savedBrightness)
        {
            SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences(KEY_CHANNEL_BRIGHTNESS, Context.MODE_PRIVATE);
            pref.edit().putFloat(KEY_CHANNEL_BRIGHTNESS, savedBrightness).commit();
            Logger4.info(PREFS_NAME, "channel brightness " + savedBrightness);
        }
    }

    /**
     * restore screen brightness
     *
     * @param activity activity
     */
    public static void restoreBrightness(Activity activity)
    {
        if (activity != null)
        {
            Window localWindow = activity.getWindow();
            if (localWindow != null)
            {
                // The in-memory snapshot wins over the stored one; a value read from storage is
                // applied but not cached back.
                float brightness = savedBrightness;
                if (INVALID_VALUE == brightness)
                {
                    SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences(KEY_CHANNEL_BRIGHTNESS, Context.MODE_PRIVATE);
                    brightness = pref.getFloat(KEY_CHANNEL_BRIGHTNESS, -1.0f);
                    // With no stored brightness, the window keeps its current setting.
                    if (-1.0f == brightness)
                    {
                        return;
                    }
                }
                WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
                localLayoutParams.screenBrightness = brightness;
                localWindow.setAttributes(localLayoutParams);
            }
        }
    }

    /**
     * reset brightness to system settings
     */
    public static void resetBrightnessToSystem(Activity activity)
    {
        if (activity != null)
        {
            Window window = activity.getWindow();
            if (window != null)
            {
                int brightness = android.provider.Settings.System.getInt(
                        KiwiApplication.gContext.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, INVALID_VALUE);

                if (INVALID_VALUE != brightness)
                {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // System brightness runs from 0 to 255 while the window expects 0 to 1, so 128
                    // becomes about 0.502.
                    lp.screenBrightness = brightness / 255.0f;
                    window.setAttributes(lp);

                    // After the scaled value is applied, the override is cleared so the window
                    // tracks the system setting again.
                    lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                    window.setAttributes(lp);
                }
            }
        }
    }

    /**
     * whether the system runs automatic brightness
     */
    public static boolean isOpenSysAutoBrightness()
    {
        int mode = Settings.System.getInt(KiwiApplication.gContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // A missing setting counts as manual, so only an explicit automatic mode returns true.
        return Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == mode;
    }

    /**
     * save volume
     */
    public static void saveVolume()
    {
        AudioManager audioManager = (AudioManager) KiwiApplication.gContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
        {
            try
            {
                // Persists the music stream level for restoreVolume; captureVolume and
                // restoreSavedVolume use the in-memory copy instead.
                int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences(KEY_CHANNEL_VOLUME, Context.MODE_PRIVATE);
                pref.edit().putInt(KEY_CHANNEL_VOLUME, curVolume).commit();
                Logger4.info(PREFS_NAME, "channel volume " + curVolume);
            }
            catch (Exception e)
            {
                Logger4.error(PREFS_NAME, e.toString());
            }
        }
    }

    /**
     * restore volume
     */
    public static void restoreVolume()
    {
        AudioManager audioManager = (AudioManager) KiwiApplication.gContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
        {
            SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences(KEY_CHANNEL_VOLUME, Context.MODE_PRIVATE);
            // With nothing stored the result is INVALID_VALUE, and the volume is left unchanged.
            int oldVolume = pref.getInt(KEY_CHANNEL_VOLUME, INVALID_VALUE);
            if (INVALID_VALUE != oldVolume)
            {
                setVolumeClamped(audioManager, oldVolume);
            }
        }
    }

    /**
     * restore volume
     */
    public static void restoreSavedVolume()
    {
        AudioManager audioManager = (AudioManager) KiwiApplication.gContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
        {
            // Skips the restore until captureVolume has succeeded at least once.
            if (INVALID_VALUE != savedVolume)
            {
                setVolumeClamped(audioManager, savedVolume);
            }
        }
    }

    /**
     * capture current volume
     */
    public static void captureVolume()
    {
        AudioManager audioManager = (AudioManager) KiwiApplication.gContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
        {
            try
            {
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            catch (Exception e)
            {
                Logger4.error(PREFS_NAME, e.toString());
            }
        }
    }

    private static void setVolumeClamped(AudioManager audioManager, int volume)
    {
        int volumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Only the upper end is capped: a stored 15 on a stream whose maximum is 10 is set to 10,
        // and lower values pass through unchanged.
        volume = (volume > volumeMax) ? volumeMax : volume;
        try
        {
            // The flag asks for no sound or vibration on the change; failures are logged, not
            // thrown.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
        catch (Exception e)
        {
            Logger4.error(PREFS_NAME, e.toString());
        }
    }


    public static boolean isFirstLaunch()
    {
        if (-1 == firstLaunchState)
        {
            SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences(PREFS_NAME_COPY, Context.MODE_PRIVATE);
            // Defaults to 1, so a fresh install reports a first launch.
            firstLaunchState = pref.getInt(KEY_I_AM_FIRST, 1);
        }
        else
        {
            if (1 == firstLaunchState)
            {
                return true;
            }
        }
        return (1 == firstLaunchState);
    }

    public static void markNotFirstLaunch()
    {
        // Writes only when the cache says first launch, so calling this before isFirstLaunch has
        // loaded the flag does nothing.
        if (1 == firstLaunchState)
        {
            firstLaunchState = 0;
            SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences(PREFS_NAME_COPY, Context.MODE_PRIVATE);
            pref.edit().putInt(KEY_I_AM_FIRST, firstLaunchState).commit();
        }
    }


    public static boolean shouldShowTicketTips()
    {
        final DAModel.ChannelLeftInfo leftInfo = DynamicActivityState.channelLeftInfo.getValue();
        // Without channel-left info, or with a click URL that fails checkText, the tip is hidden
        // regardless of the stored flag.
        if (null == leftInfo || !CollectionUtil.checkText((CharSequence) leftInfo.clickUrl))
        {
            return false;
        }

        if (-1 == ticketTipsState)
        {
            SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences(KEY_TICKET_TIPS, Context.MODE_PRIVATE);
            // Defaults to 1, meaning the tip is still pending.
            ticketTipsState = pref.getInt(KEY_TICKET_TIPS, 1);

            if (1 == ticketTipsState)
            {
                return true;
            }
        }

        return (1 == ticketTipsState);
    }

    public static boolean consumeTicketTips()
    {
        // Also writes when the flag was never loaded (-1); returns true only for the call that
        // actually clears it.
        if (ticketTipsState != 0)
        {
            ticketTipsState = 0;
            SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences(KEY_TICKET_TIPS, Context.MODE_PRIVATE);
            pref.edit().putInt(KEY_TICKET_TIPS, ticketTipsState).commit();
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFirstSign()
    {
        if (-1 == firstSignState) {
            SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences(KEY_CHANNEL_FIRST_SIGN, Context.MODE_PRIVATE);
            // Defaults to 1 until clearFirstSign stores 0.
            firstSignState = pref.getInt(KEY_CHANNEL_FIRST_SIGN, 1);
        }

        return 1 == firstSignState;
    }

    public static void clearFirstSign()
    {
        if (firstSignState != 0) {
            firstSignState = 0;
            SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences(KEY_CHANNEL_FIRST_SIGN, Context.MODE_PRIVATE);
            pref.edit().putInt(KEY_CHANNEL_FIRST_SIGN, firstSignState).commit();
        }
    }

    /********************************************视频流相关信息显示模式使用***********************************************/
    public static boolean isFrameInfoVisible() {
        // Read from storage on every call, with no cache; defaults to hidden.
        SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences(KEY_FRAME_INFO_VISIBLE, Context.MODE_PRIVATE);
        return pref.getBoolean(KEY_FRAME_INFO_VISIBLE, false);
    }

    public static void setFrameInfoVisible(boolean isVisible) {
        SharedPreferences pref = KiwiApplication.gContext.getSharedPreferences(KEY_FRAME_INFO_VISIBLE, Context.MODE_PRIVATE);
        pref.edit().putBoolean(KEY_FRAME_INFO_VISIBLE, isVisible).commit();
    }
}
