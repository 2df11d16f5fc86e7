package app.core;

import com.duowan.kiwipad.data.Model;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

final class MinerDataCallback implements HttpClient2.HttpResponseCallback {
    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] binaryData) {
        try {
            Model.MinerData data = new Gson().fromJson(CryptoUtils.decrypt(new String(binaryData)), Model.MinerData.class);
            if ((data != null)  && (data.code == 1)) {
                data.lastGotData = System.currentTimeMillis();
                DynamicActivityState.minerData.setValue(data);
            }
        } catch (Exception e) {
            Logger4.e(UpdateManager.class, "queryMiner fail: %s", e);
        }
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] binaryData, Throwable error) {
    }
}
