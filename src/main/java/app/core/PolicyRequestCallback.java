/*
 * Feeds an upgrade-policy HTTP response into the policy and tells the fetch listener the outcome.
 * On success the policy info is reset and refilled from the response bytes, and the listener hears
 * success only if parsing returned true. On failure the status is logged and the listener hears
 * failure. Both paths clear the policy's request task as their last step.
 */
package app.core;

import com.duowan.sdk.upgrade.UpgradePolicy;

import java.util.List;
import java.util.Map;

public class PolicyRequestCallback implements HttpClient2.HttpResponseCallback {
    final UpgradePolicy policy;
    final UpgradePolicy.FetchCallback listener;

    public PolicyRequestCallback(UpgradePolicy policy, UpgradePolicy.FetchCallback listener) {
        this.policy = policy;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int status, Map<String, List<String>> headers, byte[] data) {
        // Resetting first keeps fields from an earlier fetch from mixing with the new data.
        UpgradePolicy.resetPolicyInfo(UpgradePolicy.getPolicyInfo(policy));
        boolean queried = UpgradePolicy.getPolicyInfo(policy).parseJson(data);
        if (listener != null) {
            if (queried) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
        UpgradePolicy.setRequestTask(policy, null);
    }

    @Override
    public void onFailure(int status, Map<String, List<String>> headers, byte[] data, Throwable throwable) {
        Logger4.e("UpgradePolicy", "getUpgradePolicy error " + status);
        if (throwable != null) {
            Logger4.e("UpgradePolicy", "getUpgradePolicy error %d throwable %s", status, throwable.toString());
        }
        if (listener != null) {
            listener.onFailure();
        }
        UpgradePolicy.setRequestTask(policy, null);
    }
}
