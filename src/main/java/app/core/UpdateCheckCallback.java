/*
 * Handles the update-check download: a failure reports Error, and a success resets the update info
 * and parses the JSON body into it.
 */
package app.core;

import com.duowan.sdk.net.UpdateModule;

public class UpdateCheckCallback implements HttpFileDownloader.DownloadListener2
{
    final UpdateModule updateModule;
    public UpdateCheckCallback(UpdateModule um)
    {
        updateModule = um;
    }

    @Override
    public void onFailure(String url) {
        Logger4.error("updateModule", "urlfail"+ url);
        UpdateModule.applyUpdateResult(this.updateModule, UpdateModule.UpdateResult.Error);
    }

    @Override
    public void onSuccess(byte[] bytes, String url) {
        UpdateModule.getUpdateInfo(this.updateModule).reset();
        if (UpdateModule.handleUpdateJson(this.updateModule, bytes)) {
            UpdateVersion ignoredVersion = UpdateModule.getIgnoredVersion(this.updateModule);
            // Goes on unless the parsed recent version equals the ignored one with prompt time
            // "PromptOnce" and no forced update. In that case, as when parsing fails, no result is
            // applied at all.
            if (this.updateModule.isForceUpdate() || !ignoredVersion.equals(UpdateModule.getUpdateInfo(this.updateModule).recentVersion) || !StringUtils3.equal("PromptOnce", UpdateModule.getUpdateInfo(this.updateModule).promptTime)) {
                // A needed update triggers the patch-note fetch; otherwise the result is Recent.
                if (UpdateModule.checkUpdateNeeded(this.updateModule)) {
                    UpdateModule.triggerPatchNoteFetch(this.updateModule);
                } else {
                    UpdateModule.applyUpdateResult(this.updateModule, UpdateModule.UpdateResult.Recent);
                }
            }
        }
    }
}
