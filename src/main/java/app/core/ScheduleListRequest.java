/*
 * Fetches the index data as RecommendLiveData and dispatches event 26 with the success flag and
 * its data, or null.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

public class ScheduleListRequest extends HttpDataRequest {

    public ScheduleListRequest() {
        super(AppConfig.INDEX_URL);
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        Model.RecommendLiveData data = null;
        try {
            data = AppUtils2.fromJson2(result, Model.RecommendLiveData.class);
        } catch (Exception e) {
            Logger4.error(this, e);
            // A parse error sets the flag to false, so listeners get false with a null list.
            succeed = false;
        }
        dispatchEvent(26, succeed, data == null ? null : data.data);
    }
}
