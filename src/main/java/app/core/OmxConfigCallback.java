/*
 * Receives the remote OMX config download. On success the body, decoded with the default charset,
 * replaces the stored "omx_config" string that resolveSupport reads; on failure the previous copy
 * stays.
 */
package app.core;

import com.duowan.ark.app.BaseApp;

import java.util.List;
import java.util.Map;

final class OmxConfigCallback implements HttpClient2.HttpResponseCallback {
    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
        PreferenceStore.getInstance(BaseApp.gContext).putString("omx_config", new String(responseBody));
    }
    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Throwable error) {
        Logger4.error("OMXConfig", "fetch remote config fail");
    }
}
