/*
 * Parses the downloaded bytes as a JSON object and copies each known key into the AppConfig3
 * instance held by the callback, persisting each value that differs from the current one to the
 * "KAppConfig" preferences. Keys are handled in a fixed sequence inside one try block. The first
 * missing key or wrong type therefore raises an exception that is logged and ends the run: values
 * handled before it are already applied and saved, and later ones stay as they were. Only a
 * changed removeProps list triggers re-parsing and an Event_App notification.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.BizApp;
import com.duowan.biz.def.Event_App;

import org.json.JSONObject;
import org.json.JSONTokener;

class ConfigParseTask implements Runnable {

    final AppConfigCallback callback;
    final byte[] data;

    ConfigParseTask(AppConfigCallback callback, byte[] data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            // new String(byte[]) decodes the bytes with the platform default charset.
            String jsonContent = new String(data);
            JSONObject object = new JSONObject(new JSONTokener(jsonContent));
            SharedPreferences sharedPreferences = BizApp.gContext.getSharedPreferences("KAppConfig", Context.MODE_PRIVATE);

            // Uses the literal file name that matches AppConfig3's PREFS_NAME, so remote values
            // land where loadLocalConfig reads them.
            if (null == sharedPreferences) {
                return;
            }
            // getBoolean, getString, getInt and getLong throw JSONException when a key is absent,
            // which ends the whole run at that key.
            boolean bflag = object.getBoolean("thirdLaunchUpdate");
            // Each save call returns the new value, so the field is updated whether or not a
            // preference write happened.
            callback.appConfig.thirdLaunchUpdate = callback.appConfig.saveBoolean(sharedPreferences, callback.appConfig.thirdLaunchUpdate, bflag, "thirdLaunchUpdate");

            String propsList = object.getString("removeProps");
            // Compared first so an unchanged list skips both re-parsing and the event. A changed
            // list is saved, parsed into removePropIds and only then announced through
            // AppConfigRemoveProps, so listeners see the new ids.
            if (propsList.compareTo(callback.appConfig.removeProps) != 0) {
                callback.appConfig.removeProps = callback.appConfig.saveString(sharedPreferences, callback.appConfig.removeProps, propsList, "removeProps");
                callback.appConfig.parseRemoveProps();

                Event_App.AppConfigRemoveProps.dispatch();
            }

            String openGlRenderUid = object.getString("openGLRenderUID");
            callback.appConfig.openGLRenderUid = callback.appConfig.saveString(sharedPreferences, callback.appConfig.openGLRenderUid, openGlRenderUid, "openGLRenderUID");
            bflag = object.getBoolean("GPUFormatConvert");
            callback.appConfig.gpuFormatConvert = callback.appConfig.saveBoolean(sharedPreferences, callback.appConfig.gpuFormatConvert, bflag, "GPUFormatConvert");

            int videoFps = object.getInt("videoFPS");
            callback.appConfig.videoFps = callback.appConfig.saveInt(sharedPreferences, callback.appConfig.videoFps, videoFps, "videoFPS");

            // Read as a string and parsed; a value that is not a number throws
            // NumberFormatException, which the outer handler catches like a missing key.
            String frameDecodeSlow = object.getString("frameDecodeSlow");
            float decodeSlow = Float.parseFloat(frameDecodeSlow);
            callback.appConfig.frameDecodeSlow = callback.appConfig.saveFloat(sharedPreferences, callback.appConfig.frameDecodeSlow, decodeSlow, "frameDecodeSlow");

            // Keys with a V2 suffix are read under those exact names, matching the constants in
            // AppConfig3.
            int framePlaySlow = object.getInt("framePlaySlowV2");
            callback.appConfig.framePlaySlow = callback.appConfig.saveInt(sharedPreferences, callback.appConfig.framePlaySlow, framePlaySlow, "framePlaySlowV2");

            String netLossFrame = object.getString("netLossFrame");
            float fNetLossFrame = Float.parseFloat(netLossFrame);
            callback.appConfig.netLossFrame = callback.appConfig.saveFloat(sharedPreferences, callback.appConfig.netLossFrame, fNetLossFrame, "netLossFrame");

            long frameLossTimes = object.getLong("frameLossTipsTimeV2");
            callback.appConfig.frameLossTipsTime = callback.appConfig.saveLong(sharedPreferences, callback.appConfig.frameLossTipsTime, frameLossTimes, "frameLossTipsTimeV2");

            int frameLossStatisticsCount = object.getInt("frameLossStatisticsCount");
            callback.appConfig.frameLossStatisticsCount = callback.appConfig.saveInt(sharedPreferences, callback.appConfig.frameLossStatisticsCount, frameLossStatisticsCount, "frameLossStatisticsCount");

            bflag = object.getBoolean("entertainment");
            callback.appConfig.entertainment = callback.appConfig.saveBoolean(sharedPreferences, callback.appConfig.entertainment, bflag, "entertainment");
            bflag = object.getBoolean("signV2");
            callback.appConfig.sign = callback.appConfig.saveBoolean(sharedPreferences, callback.appConfig.sign, bflag, "signV2");
            bflag = object.getBoolean("lottery");
            callback.appConfig.lottery = callback.appConfig.saveBoolean(sharedPreferences, callback.appConfig.lottery, bflag, "lottery");

            bflag = object.getBoolean("RenderSlowStatistics");
            callback.appConfig.renderSlowStatistics = callback.appConfig.saveBoolean(sharedPreferences, callback.appConfig.renderSlowStatistics, bflag, "RenderSlowStatistics");
            long renderSlowMinInterval = object.getLong("RenderSlowMinIntervalV2");
            callback.appConfig.renderSlowMinInterval = callback.appConfig.saveLong(sharedPreferences, callback.appConfig.renderSlowMinInterval, renderSlowMinInterval, "RenderSlowMinIntervalV2");
            String thirdPathLoginInfo = object.getString("thirdPathLoginInfo");
            callback.appConfig.thirdPathLoginInfo = callback.appConfig.saveString(sharedPreferences, callback.appConfig.thirdPathLoginInfo, thirdPathLoginInfo, "thirdPathLoginInfo");
            bflag = object.getBoolean("fansCoilEntry");
            callback.appConfig.fansCoilEntry = callback.appConfig.saveBoolean(sharedPreferences, callback.appConfig.fansCoilEntry, bflag, "fansCoilEntry");
            bflag = object.getBoolean("omxCompatTest");
            callback.appConfig.omxCompatTest = callback.appConfig.saveBoolean(sharedPreferences, callback.appConfig.omxCompatTest, bflag, "omxCompatTest");
        } catch (Exception e) {
            Logger4.e("AppConfig", "app config error " + e.toString());
        }
    }
}
