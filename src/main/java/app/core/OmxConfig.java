/*
 * Decides whether hardware video decoding through the OMX decoder agent may be used, and keeps the
 * user's on/off switch. Device support comes from resolveSupport. It matches the current model and
 * manufacturer against a remote config stored in preferences and a bundled raw config, then falls
 * back to a fixed manufacturer list. initOmx starts the remote fetch and registers the decoder
 * agent unless support is ruled out. The switch lives in static fields: isSwitchOn loads it from
 * preferences on its first call, and setSwitch changes it in memory at once while OmxSwitchSaver
 * persists it later.
 */
package app.core;

import android.os.Build;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.R;
import com.duowan.mobile.media.OMXDecoder;
import com.duowan.sdk.def.Json;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OmxConfig
{
    private static final String TAG = "OMXConfig";
    private static final String CONFIG_URL = "http://dl.example/mobile/kiwi/android/omx_config";
    private static final String CONFIG_KEY = "omx_config";
    private static final String SWITCH_KEY = "omx_switch";
    private static final String TEST_DONE_KEY = "omx_test_done";
    public static final int SUPPORT_UNKNOWN = 0;
    public static final int SUPPORT_YES = 1;
    public static final int SUPPORT_NO = 2;
    /**
     * Cleared by the first isSwitchOn call, so preferences are read only once per process; later
     * changes go through setSwitch.
     */
    private static boolean switchPending = true;
    private static boolean switchOn;
    /**
     * Delay before OmxSwitchSaver writes the switch to preferences: 60 * 1000 = 60000 ms.
     */
    private static final int SWITCH_DELAY_MS = 60*1000;
    private static final int STEP_SWITCH_ON = 1;
    private static final int STEP_SWITCH_SAVED = 2;

    public static void initOmx()
    {
        // Asynchronous; the response is stored by OmxConfigCallback, so it affects later
        // resolveSupport calls, not necessarily the check below.
        fetchRemoteConfig();

        if (!isOmxSupported()) {
            Logger4.info(TAG, "omx not supported");
            return;
        }
        AppIdentityUtil.check(Build.VERSION.SDK_INT >= 16);
        OMXDecoder.setAgent(OmxDecoderAgent.getInstance());
    }

    /**
     * Set while a one-time compatibility test has turned the switch on; OmxSwitchSaver then skips
     * persisting it.
     */
    static volatile boolean compatTesting = false;
    private static boolean compatTest = false; // 版本是否兼容性测试版本

    public static void setCompatTestStatus(boolean isTest) {
        Logger4.info(TAG, "setCompatTestStatus, %b", isTest);
        compatTest = isTest;
    }

    public static boolean isSwitchOn() {
        boolean result;
        if (!isOmxSupported()) {
            result = false;
        } else {
            if (switchPending) {
                switchPending = false;
                switchOn = PreferenceStore.getInstance(BaseApp.gContext).getBoolean(SWITCH_KEY, false);
                // In a compatibility test build, the first run with TEST_DONE_KEY unset forces the
                // switch on for this process. The done flag is written first, so later launches
                // skip the test.
                if (compatTest) {
                    if (!PreferenceStore.getInstance(BaseApp.gContext).getBoolean(TEST_DONE_KEY, false)) {
                        PreferenceStore.getInstance(BaseApp.gContext).putBoolean(TEST_DONE_KEY, true);
                        compatTesting = true;
                        Logger4.info(TAG, "open omx for compatible test");
                        setSwitch(true);
                    }
                }
            }
            result = switchOn;
        }
        Logger4.info(TAG, "is switch on: %b", result);
        return result;
    }

    public static void reportStep(int step) {
        ReportCallback cb = new ReportCallback();
        cb.putString("hardware", DeviceInfo.getHardwareInfo(BaseApp.gContext));
        cb.putInt("step", step);
        BizFacade.setReportCallback("kiwiomxstat", cb);
    }

    public static void setSwitch(boolean on)
    {
        Logger4.info(TAG, "switch omx: %b", on);
        AppIdentityUtil.check(isOmxSupported());
        switchOn = on;
        if (on) {
            reportStep(STEP_SWITCH_ON);
        }
        BaseApp.runAsyncDelayed(new OmxSwitchSaver(on), SWITCH_DELAY_MS);
    }

    public static boolean isOmxSupported()
    {
        boolean supported = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // SUPPORT_UNKNOWN also counts as supported here; only an explicit SUPPORT_NO entry
            // disables OMX.
            int support = resolveSupport();
            Logger4.info(TAG, "omx support: %d, (%s, %s)", support, Build.MODEL, Build.MANUFACTURER);
            supported = (support != SUPPORT_NO);
        }
        return supported;
    }

    public static boolean isModelSupported() {
        int support = resolveSupport();
        return support == SUPPORT_YES;
    }

    private static List<Json.OMXConfigInfo> parseConfig(String json) {
        Gson gson = new Gson();
        Json.OMXConfigInfo[] configs = null;
        try {
            configs = gson.fromJson(json, Json.OMXConfigInfo[].class);
        } catch (Exception e) {
            Logger4.error(TAG, e.getMessage());
        }
        // Malformed JSON is logged, and an empty or unparseable string yields an empty list, so a
        // missing stored config just falls through to the bundled one.
        return configs != null ? CollectionUtil.toList(configs) : new ArrayList<Json.OMXConfigInfo>();
    }

    private static int resolveSupport()
    {
        // The stored remote config is passed before the bundled resource, and the loop returns at
        // the first entry whose model and manufacturer both match, ignoring case.
        List<Json.OMXConfigInfo> configs = CollectionUtil.concat(
                parseConfig(PreferenceStore.getInstance(BaseApp.gContext).getString(CONFIG_KEY, "")),
                parseConfig(AppIdentityUtil.readRawResource(BaseApp.gContext, R.raw.omx_config)));

        for (Json.OMXConfigInfo info : configs)
        {
            if (info.model.compareToIgnoreCase(Build.MODEL) == 0 &&
                info.manufacturer.compareToIgnoreCase(Build.MANUFACTURER) == 0)
            {
                return info.supported ? SUPPORT_YES : SUPPORT_NO;
            }
        }
        // Manufacturers with no config entry but in this list count as supported; all others stay
        // unknown.
        String[] products = {"xiaomi", "oppo", "bbk", "meizu"};
        for (String item : products) {
            if (Build.MANUFACTURER.equalsIgnoreCase(item)) {
                return SUPPORT_YES;
            }
        }
        return SUPPORT_UNKNOWN;
    }

    private static void fetchRemoteConfig() {
        BaseApp.gAsyncHttpClient.get(CONFIG_URL, new OmxConfigCallback());
    }
}
