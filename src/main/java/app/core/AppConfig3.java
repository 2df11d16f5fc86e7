/*
 * Holds one process-wide set of feature flags and playback thresholds. Each value starts from its
 * field initializer, is overlaid from the "KAppConfig" shared preferences when the single instance
 * is built, and is refreshed from a downloaded JSON document. fetchRemoteConfig picks the URL and
 * starts the download. AppConfigCallback then hands the bytes to ConfigParseTask, which writes new
 * values straight into this object's package-private fields and persists changed ones through the
 * save helpers here. The read helpers fall back to the current field value, so a key absent from
 * preferences keeps its default. removeProps is kept both as the raw pipe-separated string and as
 * the parsed removePropIds list, and parseRemoveProps must run after the string changes for
 * isRemoveProp to see it.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.BizApp;
import com.duowan.kiwipad.R;

import java.util.ArrayList;

public class AppConfig3 {

    /**
     * The preference file name and key strings are repeated as literals in ConfigParseTask. A key
     * renamed here must be renamed there too, or local reads and remote writes will use different
     * entries.
     */
    private static final String PREFS_NAME = "KAppConfig";
    private static final String KEY_THIRD_LAUNCH_UPDATE = "thirdLaunchUpdate";
    private static final String KEY_REMOVE_PROPS = "removeProps";
    private static final String KEY_OPENGL_RENDER_UID = "openGLRenderUID";
    private static final String KEY_GPU_FORMAT_CONVERT = "GPUFormatConvert";
    /**
     * String.split takes a regular expression, where a bare "|" means alternation, so the bar is
     * escaped to split on the literal character.
     */
    private static final String PROPS_SEPARATOR_REGEX = "\\|";
    private static final String KEY_VIDEO_FPS = "videoFPS";
    private static final String KEY_FRAME_DECODE_SLOW = "frameDecodeSlow";
    private static final String KEY_FRAME_PLAY_SLOW = "framePlaySlowV2";
    private static final String KEY_NET_LOSS_FRAME = "netLossFrame";
    private static final String KEY_FRAME_LOSS_TIPS_TIME = "frameLossTipsTimeV2";
    private static final String KEY_FRAME_LOSS_STATISTICS_COUNT = "frameLossStatisticsCount";
    private static final String KEY_ENTERTAINMENT = "entertainment";
    private static final String KEY_SIGN = "signV2";
    private static final String KEY_LOTTERY = "lottery";
    private static final String KEY_RENDER_SLOW_STATISTICS = "RenderSlowStatistics";
    private static final String KEY_RENDER_SLOW_MIN_INTERVAL = "RenderSlowMinIntervalV2";
    private static final String KEY_THIRD_PATH_LOGIN_INFO = "thirdPathLoginInfo";
    private static final String KEY_FANS_COIL_ENTRY = "fansCoilEntry";
    private static final String KEY_OMX_COMPAT_TEST = "omxCompatTest";

    private static AppConfig3 instance = null;

    boolean thirdLaunchUpdate = false;
    /**
     * When preferences hold no other value, parseRemoveProps turns this default into the ids 3,
     * 21, 20034 and 20007.
     */
    String removeProps = "3|21|20034|20007";
    /**
     * Derived from removeProps and filled only by parseRemoveProps, so it stays empty until
     * loadLocalConfig reaches its final step.
     */
    private ArrayList<Integer> removePropIds = new ArrayList<>(4);

    /**
     * Matched by substring against the last character of the login value; the default contains
     * every decimal digit, so every digit hits.
     */
    String openGLRenderUid = "0|1|2|3|4|5|6|7|8|9";
    boolean gpuFormatConvert = true;
    int videoFps = 31;
    boolean entertainment = false;
    boolean sign = true;
    boolean lottery = false;
    float frameDecodeSlow = 0.2f;
    float netLossFrame = 0.2f;
    int framePlaySlow = 30;
    long frameLossTipsTime = 10000;
    int frameLossStatisticsCount = 2;
    boolean renderSlowStatistics = true;
    long renderSlowMinInterval = 50;
    String thirdPathLoginInfo = "";
    boolean fansCoilEntry = true;
    boolean omxCompatTest = false;

    /**
     * Loading in the constructor means the first getInstance call reads shared preferences on the
     * calling thread, and BizApp.gContext must already be set.
     */
    private AppConfig3() {
        loadLocalConfig();
    }

    /**
     * Creates the one instance on the first call; later calls return the same object, whose fields
     * ConfigParseTask may update in place.
     */
    public static AppConfig3 getInstance() {
        if (null == instance) {
            instance = new AppConfig3();
        }
        return instance;
    }

    public boolean isThirdLaunchUpdate() {
        return thirdLaunchUpdate;
    }

    /**
     * Looks up the ids parsed from removeProps. Before parsing, or if every token failed to parse,
     * this returns false for any id.
     */
    public boolean isRemoveProp(int propId) {
        return removePropIds.contains(propId);
    }

    /**
     * Takes the final character of the login value's string form, e.g. "123457" gives "7", and
     * reports a hit if that character occurs in openGLRenderUid. Debuggable builds always hit.
     */
    public boolean isOpenGlRenderUidHit() {
        final String uid = AppConfig2.loginState.getValue().toString();
        final String lastNum = uid.substring(uid.length() - 1);
        return AppEnvironment.debuggable || openGLRenderUid.contains(lastNum);
    }

    public boolean isGpuFormatConvert() {
        // In debuggable builds this returns true whatever the stored flag says.
        return AppEnvironment.debuggable || gpuFormatConvert;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public boolean isSign() {
        return sign;
    }

    public boolean isEntertainment() {
        return entertainment;
    }

    public boolean isLottery() {
        return lottery;
    }

    public float getFrameDecodeSlow() {
        return frameDecodeSlow;
    }

    public int getFramePlaySlow() {
        return framePlaySlow;
    }

    public float getNetLossFrame() {
        return netLossFrame;
    }

    public long getFrameLossTipsTime() {
        return frameLossTipsTime;
    }

    public int getFrameLossStatisticsCount() {
        return frameLossStatisticsCount;
    }

    public boolean isRenderSlowStatistics() {
        return renderSlowStatistics;
    }

    public long getRenderSlowMinInterval() {
        return renderSlowMinInterval;
    }

    public String getThirdPathLoginInfo() {
        return thirdPathLoginInfo;
    }

    public boolean isFansCoilEntry() {
        return fansCoilEntry;
    }

    public boolean isOmxCompatTest() {
        return omxCompatTest;
    }



    /**
     * Only starts an asynchronous download; nothing is applied here, and results arrive through
     * AppConfigCallback.
     */
    public void fetchRemoteConfig() {
        String appConfigUrl = BizApp.gContext.getString(R.string.app_config_url);

        // In debuggable builds the "test_app_config" entry of the extension config overrides the
        // URL. An empty entry, or any exception while reading it, falls back to the daily URL
        // resource.
        if (AppEnvironment.debuggable) {
            try {
                String testAppConfigUrl = BizApp.gArkExtConfig.getJson().getString("test_app_config");

                if (!testAppConfigUrl.isEmpty()) {
                    appConfigUrl = testAppConfigUrl;
                } else {
                    appConfigUrl = BizApp.gContext.getString(R.string.daily_app_config_url);
                }

            } catch (Exception e) {
                appConfigUrl = BizApp.gContext.getString(R.string.daily_app_config_url);
            }

        }

        HttpFileDownloader.startDownload(appConfigUrl, new AppConfigCallback(this));
    }

    /**
     * Each read passes the current field value as the default, so only keys actually stored
     * override the initializers.
     */
    private void loadLocalConfig() {
        SharedPreferences sharedPreferences = BizApp.gContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (null == sharedPreferences) {
            return;
        }

        // All reads share one try block, so an exception stops the rest: fields read before it
        // keep their stored values, later fields keep their defaults, and parseRemoveProps is not
        // reached.
        try {
            thirdLaunchUpdate = readBoolean(sharedPreferences, KEY_THIRD_LAUNCH_UPDATE, thirdLaunchUpdate);
            removeProps = readString(sharedPreferences, KEY_REMOVE_PROPS, removeProps);

            openGLRenderUid = readString(sharedPreferences, KEY_OPENGL_RENDER_UID, openGLRenderUid);
            gpuFormatConvert = readBoolean(sharedPreferences, KEY_GPU_FORMAT_CONVERT, gpuFormatConvert);
            videoFps = readInt(sharedPreferences, KEY_VIDEO_FPS, videoFps);
            frameDecodeSlow = readFloat(sharedPreferences, KEY_FRAME_DECODE_SLOW, frameDecodeSlow);
            framePlaySlow = readInt(sharedPreferences, KEY_FRAME_PLAY_SLOW, framePlaySlow);
            netLossFrame = readFloat(sharedPreferences, KEY_NET_LOSS_FRAME, netLossFrame);
            frameLossTipsTime = readLong(sharedPreferences, KEY_FRAME_LOSS_TIPS_TIME, frameLossTipsTime);
            frameLossStatisticsCount = readInt(sharedPreferences, KEY_FRAME_LOSS_STATISTICS_COUNT, frameLossStatisticsCount);

            entertainment = readBoolean(sharedPreferences, KEY_ENTERTAINMENT, entertainment);
            sign = readBoolean(sharedPreferences, KEY_SIGN, sign);
            lottery = readBoolean(sharedPreferences, KEY_LOTTERY, lottery);

            renderSlowStatistics = readBoolean(sharedPreferences, KEY_RENDER_SLOW_STATISTICS, renderSlowStatistics);
            renderSlowMinInterval = readLong(sharedPreferences, KEY_RENDER_SLOW_MIN_INTERVAL, renderSlowMinInterval);

            thirdPathLoginInfo = readString(sharedPreferences, KEY_THIRD_PATH_LOGIN_INFO, thirdPathLoginInfo);
            fansCoilEntry = readBoolean(sharedPreferences, KEY_FANS_COIL_ENTRY, fansCoilEntry);
            omxCompatTest = readBoolean(sharedPreferences, KEY_OMX_COMPAT_TEST, omxCompatTest);

            // Runs last so removePropIds reflects the string that was just loaded.
            parseRemoveProps();

        } catch (Exception e) {
            Logger4.e("AppConfig", "init error " + e.toString());
        }
    }

    /**
     * An empty removeProps leaves removePropIds untouched rather than clearing it. Otherwise the
     * list is cleared and rebuilt, and tokens that are not integers are logged and skipped, e.g.
     * "3|x|21" yields [3, 21].
     */
    final void parseRemoveProps() {
        if (!removeProps.isEmpty()) {
            String[] split = removeProps.split(PROPS_SEPARATOR_REGEX);

            removePropIds.clear();
            for (String propString : split) {
                try {
                    int propId = Integer.parseInt(propString);
                    removePropIds.add(propId);
                } catch (NumberFormatException e) {
                    Logger4.e("AppConfig", "app remove props error " + e.toString());
                }
            }
        }
    }

    private boolean readBoolean(SharedPreferences sharedPreferences, String key,
                                boolean localValue) {
        return sharedPreferences.getBoolean(key, localValue);
    }

    private String readString(SharedPreferences sharedPreferences, String key,
                              String localValue) {
        return sharedPreferences.getString(key, localValue);
    }

    private int readInt(SharedPreferences sharedPreferences, String key,
                        int localValue) {
        return sharedPreferences.getInt(key, localValue);
    }

    private float readFloat(SharedPreferences sharedPreferences, String key,
                            float localValue) {
        return sharedPreferences.getFloat(key, localValue);
    }

    private long readLong(SharedPreferences sharedPreferences, String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    /**
     * Writes the preference only when the value changed, committing synchronously, and returns the
     * new value so callers can assign and persist in one statement. saveString, saveInt, saveFloat
     * and saveLong below follow the same pattern.
     */
    boolean saveBoolean(SharedPreferences sharedPreferences, boolean oldValue,
                        boolean newValue, String key) {
        if (oldValue != newValue) {
            sharedPreferences.edit().putBoolean(key, newValue).commit();
        }

        return newValue;
    }

    String saveString(SharedPreferences sharedPreferences, String oldValue,
                      String newValue, String key) {
        // Compares the strings by content, so an unchanged value causes no preference write.
        if (oldValue.compareTo(newValue) != 0) {
            sharedPreferences.edit().putString(key, newValue).commit();
        }

        return newValue;
    }

    int saveInt(SharedPreferences sharedPreferences, int oldValue,
                int newValue, String key) {
        if (oldValue != newValue) {
            sharedPreferences.edit().putInt(key, newValue).commit();
        }

        return newValue;
    }

    float saveFloat(SharedPreferences sharedPreferences, float oldValue,
                    float newValue, String key) {
        if (oldValue != newValue) {
            sharedPreferences.edit().putFloat(key, newValue).commit();
        }

        return newValue;
    }

    long saveLong(SharedPreferences sharedPreferences, long oldValue, long newValue, String key) {
        if (oldValue != newValue) {
            sharedPreferences.edit().putLong(key, newValue).commit();
        }

        return newValue;
    }
}
