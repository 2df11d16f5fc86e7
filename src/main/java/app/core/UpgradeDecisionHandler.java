/*
 * Acts on the result of an upgrade policy fetch. It chooses between an immediate update query, a
 * parameterised one, or only flagging the upgrade as pending.
 */
package app.core;

import com.duowan.sdk.upgrade.UpgradeModule;
import com.duowan.sdk.upgrade.UpgradePolicy;

public class UpgradeDecisionHandler implements UpgradePolicy.FetchCallback {
    final UpgradeModule module;

    public UpgradeDecisionHandler(UpgradeModule module) {
        this.module = module;
    }

    @Override
    public void onSuccess() {
        // A forced upgrade on an eligible version queries at once and skips the pending flag.
        if (UpgradeModule.getPolicy(module).isForce() && UpgradeModule.getPolicy(module).isVersionEligible()) {
            UpgradeModule.triggerQueryUpdate(module);
            return;
        }
        UpgradeFlags.pending.setValue(true);
        // When the upgrade is not forced and the user must be prompted, only the pending flag is
        // set.
        if (UpgradeModule.getPolicy(module).isForce() || !UpgradeModule.getPolicy(module).shouldPromptUser()) {
            UpgradeModule.triggerQueryUpdateWithParams(module);
        }
    }

    @Override
    public void onFailure() {
        UpgradeFlags.pending.setValue(true);
        UpgradeModule.triggerQueryUpdateWithParams(module);
    }
}
