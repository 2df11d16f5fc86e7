/*
 * Requests recommended lives by adding type=recommend, then dispatches event 27 with the success
 * flag and the parsed list, or null.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

/**
 * 查询推荐直播
 * <p/>
 * ClassName: RecommendLiveRequest
 */
public class RecommendLiveRequest extends HttpDataRequest {

    public RecommendLiveRequest() {
        super(AppConfig.LIVE_URL);
    }

    @Override
    public void load(HttpClient2.HttpRequest p, boolean forceLoad) {
        p.put("type", "recommend");
        super.load(p, forceLoad);
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        Model.HistoryLiveData data = null;
        try {
            data = AppUtils2.fromJson2(result, Model.HistoryLiveData.class);
        } catch (Exception e) {
            Logger4.error(this, e);
            // A parse error sets the flag to false; data stays null, so null is sent as the list.
            succeed = false;
        }
        dispatchEvent(27, succeed, data == null ? null : data.data);
    }
}
