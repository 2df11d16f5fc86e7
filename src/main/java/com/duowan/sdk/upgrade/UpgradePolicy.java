/*
 * Holds the upgrade policy fetched from a server and the prompting rules built on it. fetchPolicy
 * requests the policy URL, which is a test URL in debug builds, and hands the reply to
 * PolicyRequestCallback. The parsed data lives in one PolicyInfo whose defaults, also used after
 * any parse error, are type Dest, Normal strength, unlimited prompts and version 0.0.0. isForce,
 * isVersionEligible and getStrength read that info. markVersionPrompted and shouldPromptUser
 * compare the prompt count and version stored in PromptRecord against promptTime.
 */
package com.duowan.sdk.upgrade;

import com.duowan.BizApp;
import com.duowan.kiwipad.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.core.AppEnvironment;
import app.core.HttpTask;
import app.core.Logger4;
import app.core.PolicyRequestCallback;
import app.core.PromptRecord;
import app.core.UpdateVersion;
import app.core.VersionUtil;

public class UpgradePolicy {
    public class PolicyInfo {
        private String upgradeType;
        private Strength strength;
        private int promptTime;
        private UpdateVersion recentVersion = new UpdateVersion();
        private List<UpdateVersion> destVersions = new ArrayList<>();

        public PolicyInfo() {
            PolicyInfo.this.reset();
        }

        /**
         * Returns true only when every key parses. Any exception, such as a missing key or a
         * non-numeric promptTime, runs reset so the defaults return.
         */
        public boolean parseJson(byte[] data) {
            boolean success = false;
            try {
                String str = new String(data);
                JSONObject json = new JSONObject(new JSONTokener(str));

                policyInfo.upgradeType = json.getString("upgradeType") == null ? "" : json.getString("upgradeType");
                policyInfo.promptTime = json.getInt("promptTime");
                policyInfo.recentVersion = parseVersion(json.getString("recentVersion"));

                // Each entry of destVersions goes through parseVersion, so an unparsable entry is
                // stored as 0.0.0 rather than failing the parse.
                JSONArray verObject = json.getJSONArray("destVersions");
                for (int i = 0; i < verObject.length(); ++i) {
                    policyInfo.destVersions.add(parseVersion(verObject.getString(i)));
                }

                // The strength match is exact: "Urgent" and "Weak" map to their values and
                // anything else maps to Normal. A Force upgrade type then overrides it, so type
                // "Force" with strength "Weak" ends up Urgent.
                String strength = json.getString("strength");
                if (URGENT_TYPE.compareTo(strength) == 0) {
                    PolicyInfo.this.strength = Strength.Urgent;
                } else if (WEAK_TYPE.compareTo(strength) == 0){
                    PolicyInfo.this.strength = Strength.Weak;
                } else {
                    PolicyInfo.this.strength = Strength.Normal;
                }

                if (isForce()) {
                    PolicyInfo.this.strength = Strength.Urgent;
                }

                success = true;
            } catch (Exception e) {
                reset();
                Logger4.error(TAG, "policy json error " + e.toString());
            }
            return success;
        }

        /**
         * An empty list accepts every version; otherwise the version must equal one of the
         * entries.
         */
        public boolean matchesDestVersion(UpdateVersion testVersion) {
            if (!destVersions.isEmpty()) {
                for (UpdateVersion version : destVersions) {
                    if (testVersion.equals(version)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }
        /**
         * A null or unparsable string becomes 0.0.0, the same value reset uses.
         */
        private UpdateVersion parseVersion(String strVersion) {
            UpdateVersion version;
            if (strVersion == null) {
                version = new UpdateVersion();
                version.major = 0; version.minor = 0; version.build = 0;
            } else {
                version = VersionUtil.parse(strVersion);
                if (version == null) {
                    version = new UpdateVersion();
                    version.major = 0; version.minor = 0; version.build = 0;
                }
            }
            return version;
        }

        private void reset() {
            upgradeType = DEST_TYPE;
            strength = UpgradePolicy.Strength.Normal;
            promptTime = UNLIMITED;
            recentVersion.major = 0;
            recentVersion.minor = 0;
            recentVersion.build = 0;
            destVersions.clear();
        }
    }

    public enum Strength {
        Normal,
        Urgent,
        Weak,
    }

    public interface FetchCallback {
        public void onSuccess();
        public void onFailure();
    }

    private static final String TAG = "UpgradePolicy";
    private static final String FORCE_TYPE = "Force";
    private static final String DEST_TYPE = "Dest";
    private static final String NORMAL_TYPE = "Normal";
    private static final String URGENT_TYPE = "Urgent";
    private static final String WEAK_TYPE = "Weak";
    /**
     * A promptTime of -1 disables the count check in shouldPromptUser.
     */
    private static final int UNLIMITED = -1;

    private String policyUrl = BizApp.gContext.getString(R.string.upgrade_policy_url);
    private HttpTask requestTask = null;
    private PolicyInfo policyInfo = null;

    protected UpgradePolicy() {
        loadTestUrl();
        policyInfo = new PolicyInfo();
    }

    public void fetchPolicy(FetchCallback callback) {
        // A request still in flight is cancelled so that only the newest fetch reports to its
        // callback.
        if (requestTask != null && !requestTask.isCancelled()) {
            requestTask.cancel(true);
            requestTask = null;
        }
        requestTask = BizApp.gAsyncHttpClient.get(policyUrl, new PolicyRequestCallback(this, callback));
    }

    public boolean isForce() {
        // Matches "Force" exactly, including case.
        return policyInfo.upgradeType.compareTo(FORCE_TYPE) == 0;
    }

    /**
     * Eligible when the current version is older than recentVersion and matches destVersions,
     * where an empty list matches any version.
     */
    public boolean isVersionEligible() {
        UpdateVersion thisVersion = VersionUtil.getCurrentVersion(BizApp.gContext);
        return thisVersion.isOlderThan(policyInfo.recentVersion) && policyInfo.matchesDestVersion(thisVersion);
    }

    public Strength getStrength() {
        return policyInfo.strength;
    }

    public UpdateVersion getRecentVersion() {
        return policyInfo.recentVersion;
    }

    /**
     * The count restarts when a different version was prompted before. Example: stored 1.2.0 with
     * count 3 and recent 1.3.0 gives count 1 for 1.3.0. With no stored version the count just
     * increases.
     */
    public void markVersionPrompted() {
        int promptCount = PromptRecord.getPromptCount();

        UpdateVersion promptedVersion = PromptRecord.getPromptedVersion();
        if (promptedVersion != null && !promptedVersion.equals(policyInfo.recentVersion)) {
            promptCount = 0;
        }
        PromptRecord.setPromptedVersion(policyInfo.recentVersion);
        promptCount++;
        PromptRecord.setPromptCount(promptCount);
    }

    /**
     * True only for a non-Force policy with a limit, a stored count of at least promptTime and a
     * stored version equal to recentVersion. Example: promptTime 2 with count 2 for the same
     * version gives true, while count 1 gives false.
     */
    public boolean shouldPromptUser() {
        boolean shouldPrompt = false;

        if (!isForce() && (UNLIMITED != policyInfo.promptTime) && (policyInfo.promptTime <= PromptRecord
                .getPromptCount())) {
            UpdateVersion promptedVersion = PromptRecord.getPromptedVersion();
            if (promptedVersion != null && promptedVersion.equals(policyInfo.recentVersion)) {
                shouldPrompt = true;
            }
        }

        return shouldPrompt;
    }

    public static PolicyInfo getPolicyInfo(UpgradePolicy policy) {
        return policy.policyInfo;
    }

    public static void resetPolicyInfo(PolicyInfo info) {
        info.reset();
    }

    public static void setRequestTask(UpgradePolicy policy, HttpTask task) {
        policy.requestTask = task;
    }

    private void loadTestUrl() {
        // Only debug builds change the URL. They prefer test_upgrade_policy_url and fall back to
        // the debug resource when it is empty or unreadable. Release builds keep the URL from the
        // field initializer.
        if (AppEnvironment.debuggable) {
            try {
                policyUrl = BizApp.gArkExtConfig.getJson().getString("test_upgrade_policy_url");
                if (policyUrl.isEmpty()) {
                    policyUrl = BizApp.gContext.getString(R.string.upgrade_policy_url_debug);
                }
            } catch (Exception e) {
                policyUrl = BizApp.gContext.getString(R.string.upgrade_policy_url_debug);
            }
        }
    }
}
