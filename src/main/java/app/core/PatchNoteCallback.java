/*
 * Handles the patch-note download of an update check. On success the bytes become the update
 * info's patch note text and the update strength picks the result; on failure the result is Error.
 */
package app.core;

import com.duowan.sdk.net.UpdateModule;

public class PatchNoteCallback implements HttpFileDownloader.DownloadListener2
{
    final UpdateModule updateModule;
    public PatchNoteCallback(UpdateModule um)
    {
        updateModule = um;
    }

    @Override
    public void onFailure(String url) {
        Logger4.error("updateModule", "getPatchNote failed" + url);
        UpdateModule.applyUpdateResult(this.updateModule, UpdateModule.UpdateResult.Error);
    }

    @Override
    public void onSuccess(byte[] bytes, String url) {
        UpdateModule.getUpdateInfo(this.updateModule).patchNote = new String(bytes);
        // Strength "Urgent" or "Normal" selects that result; any other value is treated as a weak
        // update.
        if (StringUtils3.equal("Urgent", UpdateModule.getUpdateInfo(this.updateModule).strength)) {
            UpdateModule.applyUpdateResult(this.updateModule, UpdateModule.UpdateResult.GotNewVersionUrgent);
        } else if (StringUtils3.equal("Normal", UpdateModule.getUpdateInfo(this.updateModule).strength)) {
            UpdateModule.applyUpdateResult(this.updateModule, UpdateModule.UpdateResult.GotNewVersionNormal);
        } else {
            UpdateModule.applyUpdateResult(this.updateModule, UpdateModule.UpdateResult.GotNewVersionWeak);
        }
    }
}
