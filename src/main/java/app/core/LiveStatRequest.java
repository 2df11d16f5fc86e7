/*
 * Fetches live statistics and writes the channels count into DynamicActivityState.hostCount; no
 * event is dispatched.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

/**
 * 查询直播统计数据
 *
 */
public class LiveStatRequest extends HttpDataRequest {

    public LiveStatRequest() {
        super("http://phone.example/stat/live");
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        Model.AllCount data = null;
        try {
            data = AppUtils2.fromJson2(result, Model.AllCount.class);
        } catch (Exception e) {
            Logger4.error(this, e);
            // A parse error counts as a failure and leaves hostCount unchanged.
            succeed = false;
        }

        if (succeed && data != null) {
            DynamicActivityState.hostCount.setValue(data.channels);
        }
    }
}
