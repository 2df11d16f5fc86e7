/*
 * Checks a remote update profile for a newer app version and records the outcome as an
 * UpdateResult that callers can read and are notified of. checkUpdate starts one download of the
 * profile URL with an UpdateCheckCallback. The URL is chosen at construction from the debug config
 * or from string resources. The static helpers at the end expose the private steps to code outside
 * the class: parsing the JSON into the shared UpdateInfo, deciding with isUpdateNeeded, fetching
 * the patch note and setting the result. The updating flag blocks overlapping checks, and a
 * network change after an Error result clears it and retries. An ignored version is kept as text
 * in a private file and read back by loadIgnoredVersion.
 */
package com.duowan.sdk.net;

import android.content.Context;

import com.duowan.BizApp;
import com.duowan.ark.def.Event;
import com.duowan.kiwipad.R;
import com.duowan.sdk.def.Event_Biz;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.core.AppEnvironment;
import app.core.BaseModule;
import app.core.HttpFileDownloader;
import app.core.Logger4;
import app.core.PatchNoteCallback;
import app.core.ServiceConstants;
import app.core.StringUtils3;
import app.core.UpdateCheckCallback;
import app.core.UpdateVersion;
import app.core.VersionUtil;

public class UpdateModule extends BaseModule {

    /**
     * ENTIRE_UPDATE and DEST_UPDATE are the non-forced updateType values isUpdateNeeded
     * recognises. EntireUpdate accepts any newer recent version. DestUpdate also needs the current
     * version inside the target scope and outside the exclusion scope.
     */
    private static final String ENTIRE_UPDATE = "EntireUpdate";  // 整包升级
    private static final String DEST_UPDATE = "DestUpdate";
    private static final String FORCE_UPDATE = "FORCEUPDATE";// 强制升级
    /**
     * Name of the private app file holding the ignored version, which loadIgnoredVersion reads
     * back by splitting on dots.
     */
    private static final String IGNORE_VERSION_FILE = "IGNORE_VERSION";
    private static final String PROMPT_ONCE = "PromptOnce";

    /**
     * PROMPT_EVERY_TIME and NORMAL are the defaults that UpdateInfo.reset restores.
     */
    private static final String PROMPT_EVERY_TIME = "PromptEveryTime";
    private static final String URGENT = "Urgent";
    private static final String NORMAL = "Normal";

    /**
     * Check is the value before any result arrives, and parseUpdateJson sets Error when the
     * profile JSON cannot be read. The remaining values are set from outside through
     * applyUpdateResult.
     */
    public enum UpdateResult {
        Check, Error, Recent, GotNewVersionUrgent, GotNewVersionNormal, GotNewVersionWeak,
    }

    private String profileUrl;
    /**
     * Read through the synchronized getCurrentResult. Each change through setUpdateResult also
     * dispatches UpdateResult_Arrived.
     */
    private UpdateResult updateResult = UpdateResult.Check;
    /**
     * Set when a check starts. In this class only onNetworkStatusChanged clears it, so until then
     * further update() calls just log.
     */
    private boolean updating = false;
    private Context context = BizApp.gContext;

    /**
     * Created once and reused: each parse overwrites its fields, so the getters reflect the most
     * recently parsed profile.
     */
    private UpdateInfo updateInfo = new UpdateInfo();

    public UpdateModule() {
        super();
        moduleName = ServiceConstants.simpleNameOf("yy.net.update");
        initProfileUrl();
        // Listens for network changes so that a check that ended in Error can be retried.
        Event.NetworkStatusChanged.registerWithFlag(this, "onNetworkStatusChanged", true);
        Logger4.debug("updateModule", "mProfileUrl " + profileUrl);
    }

    public void update() {
        checkUpdate();
    }

    public void ignore() {
        saveIgnoredVersion();
    }

    public UpdateResult getUpdateResult() {
        return getCurrentResult();
    }

    public String getPatchNote() {
        return updateInfo.patchNote;
    }

    public String getUpdateVersion() {
        return updateInfo == null ? "" : updateInfo.recentVersion.toString();
    }

    public String getDownLoadUrl() {
        return updateInfo == null ? "" : updateInfo.url;
    }

    public String getDownLoadApkMD5() {
        return updateInfo == null ? "" : updateInfo.md5;
    }

    /**
     * A check is forced only when the parsed updateType matches FORCEUPDATE. That also switches
     * isUpdateNeeded to the scope-only rule.
     */
    public boolean isForceUpdate() {
        return StringUtils3.isEqual(FORCE_UPDATE, updateInfo.updateType);
    }

    /**
     * Retries only when a network arrives, the last result was Error and the updating flag is
     * still set. Clearing the flag first is what lets checkUpdate start a fresh download instead
     * of logging and returning.
     */
    public void onNetworkStatusChanged(Boolean newNet) {
        if (newNet && UpdateResult.Error == updateResult && updating) {
            updating = false;
            update();
        }
    }

    private void initProfileUrl() {
        // Debug builds prefer test_update_url from the extension config and fall back to the daily
        // URL when it is empty or unreadable. Release builds always use update_url.
        if (AppEnvironment.debuggable) {
            try {
                profileUrl = BizApp.gArkExtConfig.getJson().getString("test_update_url");
                if (profileUrl.isEmpty()) {
                    profileUrl = BizApp.gContext.getString(R.string.daily_update_url);
                }
            } catch (Exception e) {
                profileUrl = BizApp.gContext.getString(R.string.daily_update_url);
            }
        } else {
            profileUrl = BizApp.gContext.getString(R.string.update_url);
        }
    }

    private void saveIgnoredVersion() {
        try {
            // MODE_PRIVATE replaces any earlier file, so only the latest ignored version is kept.
            // Failures are only printed.
            FileOutputStream output = context.openFileOutput(IGNORE_VERSION_FILE, Context.MODE_PRIVATE);
            output.write(updateInfo.recentVersion.toString().getBytes());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private UpdateVersion loadIgnoredVersion() {
        // Any failure is caught and the object is returned with whatever fields were set before
        // it: a missing file, fewer than three parts or non-numeric text. Example: the text "2.5"
        // sets major 2 and minor 5, then parts[2] throws and build is left untouched.
        UpdateVersion ignoredVersion = new UpdateVersion();
        FileInputStream input = null;
        try {
            input = context.openFileInput(IGNORE_VERSION_FILE);
            // available() is taken as the whole file length, and one read() call fills the buffer.
            int length = input.available();
            byte[] buffer = new byte[length];
            input.read(buffer);
            String res = EncodingUtils.getString(buffer, "UTF-8");
            String[] parts = res.split("\\.");
            ignoredVersion.major = Integer.parseInt(parts[0]);
            ignoredVersion.minor = Integer.parseInt(parts[1]);
            ignoredVersion.build = Integer.parseInt(parts[2]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ignoredVersion;
    }

    private void checkUpdate() {
        if (updating) {
            Logger4.info("updateModule", "isUpdated.....");
        } else {
            updating = true;
            // The profile bytes come back asynchronously to UpdateCheckCallback, which is built
            // with this module.
            HttpFileDownloader.startDownload(profileUrl, new UpdateCheckCallback(this));
        }
    }

    /**
     * Holds the fields of the last parsed update profile. reset sets most of them to null and
     * restores the prompt and strength defaults.
     */
    public class UpdateInfo {
        public UpdateVersion recentVersion;
        public String patchNote;
        VersionScope destScope;
        VersionScope excludeScope;
        String updateType;
        String url;
        String md5;
        String patchNoteUrl;
        public String strength;
        public String promptTime;

        private UpdateInfo() {
        }

        public void reset() {
            recentVersion = null;
            url = null;
            md5 = null;
            patchNote = null;
            destScope = null;
            excludeScope = null;
            updateType = null;
            promptTime = PROMPT_EVERY_TIME;
            strength = NORMAL;
        }
    }

    /**
     * A min/max version range from the profile. isInScope needs min to be older than the version
     * and max to be newer, so whether the endpoints count depends on UpdateVersion's comparisons.
     */
    class VersionScope {
        /**
         * Both ends start as fresh objects so that parseScope can assign their fields directly.
         */
        private UpdateVersion minVersion = new UpdateVersion();
        private UpdateVersion maxVersion = new UpdateVersion();

        public VersionScope() {
        }

        public boolean isInScope(UpdateVersion version) {
            return minVersion.isOlderThan(version) && maxVersion.isNewerThan(version);
        }
    }

    /**
     * Every key is read with a get method, so a missing key or a wrong type throws JSONException
     * and the result becomes Error. Fields assigned before the failing key keep their new values.
     * The method returns true only when all keys parse.
     */
    private boolean parseUpdateJson(byte[] data) {
        boolean success = true;
        try {
            // Decodes with the platform default charset.
            String str = new String(data);
            JSONObject json = new JSONObject(new JSONTokener(str));

            updateInfo.updateType = json.getString("updateType");
            updateInfo.promptTime = json.getString("promptTime");
            updateInfo.strength = json.getString("strength");
            updateInfo.recentVersion = parseVersion(json.getJSONObject("recent_ver"));
            updateInfo.destScope = parseScope(json.getJSONObject("dest_ver_scope"));
            updateInfo.excludeScope = parseScope(json.getJSONObject("exclude_ver_scope"));
            updateInfo.url = json.getString("url");
            updateInfo.md5 = json.getString("md5");
            updateInfo.patchNoteUrl = json.getString("patchNoteUrl");

            Logger4.debug("updateModule", updateInfo.recentVersion + updateInfo.url + updateInfo.md5);
            Logger4.debug("updateModule", updateInfo.updateType + String.valueOf(updateInfo.destScope.maxVersion) + String
                    .valueOf(updateInfo.destScope.minVersion));
            Logger4.debug("updateModule", updateInfo.updateType + String.valueOf(updateInfo.excludeScope.maxVersion) + String
                    .valueOf(updateInfo.excludeScope.minVersion));

        } catch (JSONException e) {
            Logger4.error("updateModule", "Update error: checkUpdateTask checkUpdateTask");
            setUpdateResult(UpdateResult.Error);
            success = false;
        }
        return success;
    }

    private boolean isUpdateNeeded() {
        boolean isUpdated = true;
        UpdateVersion currVersion = VersionUtil.getCurrentVersion(context);
        Logger4.debug("updateModule", "checkUpdate after parse JSON, currVer = " + currVersion + ", new ver = " + updateInfo.recentVersion);
        Logger4.debug("updateModule", "checkUpdate after parse JSON, updateScopeVer = " + String
                .valueOf(updateInfo.destScope.maxVersion) + String.valueOf(updateInfo.destScope.minVersion));
        Logger4.debug("updateModule", "checkUpdate after parse JSON, excludeScopeVer = " + String
                .valueOf(updateInfo.excludeScope.maxVersion) + String.valueOf(updateInfo.excludeScope.minVersion));
        // Worked example for DestUpdate: recent 3.2.0, current 3.1.0, dest 3.0.0–3.5.0, exclude
        // 3.1.5–3.1.9. The version is newer, inside dest and not inside exclude, so the result is
        // true. A forced type skips the newer-version test and any unrecognised type gives false.
        if (isForceUpdate()) {
            isUpdated = updateInfo.destScope.isInScope(currVersion) && !updateInfo.excludeScope.isInScope(currVersion);
        } else {
            if (StringUtils3.compareEqual(ENTIRE_UPDATE, updateInfo.updateType, false)) {
                isUpdated = updateInfo.recentVersion.isNewerThan(currVersion);
            } else if (StringUtils3.compareEqual(DEST_UPDATE, updateInfo.updateType, false)) {
                isUpdated = updateInfo.recentVersion.isNewerThan(currVersion) && updateInfo.destScope.isInScope(currVersion) && !updateInfo.excludeScope
                        .isInScope(currVersion);
            } else {
                isUpdated = false;
            }
        }
        return isUpdated;
    }

    private void fetchPatchNote() {
        // Uses patchNoteUrl from the last parsed profile. The note arrives asynchronously through
        // PatchNoteCallback.
        HttpFileDownloader.startDownload(updateInfo.patchNoteUrl, new PatchNoteCallback(this));
    }

    private UpdateVersion parseVersion(JSONObject json) throws JSONException {
        UpdateVersion version = new UpdateVersion();
        version.major = json.getInt("major");
        version.minor = json.getInt("minor");
        version.build = json.getInt("build");
        return version;
    }

    /**
     * The scope is six flat integer keys, and a missing one throws to parseUpdateJson.
     */
    private VersionScope parseScope(JSONObject json) throws JSONException {
        VersionScope scope = new VersionScope();
        scope.minVersion.major = json.getInt("major_min");
        scope.minVersion.minor = json.getInt("minor_min");
        scope.minVersion.build = json.getInt("build_min");
        scope.maxVersion.major = json.getInt("major_max");
        scope.maxVersion.minor = json.getInt("minor_max");
        scope.maxVersion.build = json.getInt("build_max");
        return scope;
    }

    /**
     * Both accessors lock on the module, so a read never overlaps a set-and-dispatch.
     */
    private synchronized UpdateResult getCurrentResult() {
        return updateResult;
    }

    private synchronized void setUpdateResult(UpdateResult result) {
        updateResult = result;
        // Dispatches on every set, even when the value has not changed.
        Event_Biz.UpdateResult_Arrived.dispatch(updateResult);
    }

    public static void applyUpdateResult(UpdateModule m, UpdateResult result) {
        m.setUpdateResult(result);
    }

    public static boolean checkUpdateNeeded(UpdateModule m) {
        return m.isUpdateNeeded();
    }

    public static UpdateVersion getIgnoredVersion(UpdateModule m) {
        return m.loadIgnoredVersion();
    }

    public static UpdateInfo getUpdateInfo(UpdateModule m) {
        return m.updateInfo;
    }

    public static boolean handleUpdateJson(UpdateModule m, byte[] data) {
        return m.parseUpdateJson(data);
    }

    public static void triggerPatchNoteFetch(UpdateModule m) {
        m.fetchPatchNote();
    }
}
