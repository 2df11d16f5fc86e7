/*
 * Fetches live info for every history uid in one request and dispatches event 3 with the list and
 * a success flag.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询最近观看的直播
 * <p/>
 * ClassName: LiveHistoryRequest
 */
public class LiveHistoryRequest extends HttpDataRequest {

    public LiveHistoryRequest() {
        super(AppConfig.BATCH_LIVE_INFO_URL);
    }

    @Override
    public void load(HttpClient2.HttpRequest p, boolean forceLoad) {
        List<Model.LiveHistory> histories = HistoryManager.queryHistory();
        // With no history, no request is made, and an empty list is dispatched at once as a
        // success.
        if (histories.isEmpty()) {
            dispatchEvent(3, new ArrayList<Model.Live>(), true);
        } else {
            // Joins the uids with commas and removes the trailing one, so uids 12 and 34 give
            // "12,34". The history list is non-empty here, so there is always a comma to delete.
            StringBuilder uids = new StringBuilder();
            for (Model.LiveHistory history : histories) {
                uids.append(history.liveUid).append(',');
            }
            uids.deleteCharAt(uids.length() - 1);
            p.put("uids", uids.toString());
            super.load(p, forceLoad);
        }
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        // A parse failure gives a null list, dispatched as an empty list and a failure.
        List<Model.Live> lives = parseHistory(result);
        dispatchEvent(3, lives != null ? lives : new ArrayList<Model.Live>(), succeed && lives != null);
    }

    private List<Model.Live> parseHistory(String data) {
        List<Model.Live> lives = null;
        try {
            Model.HistoryLiveData hld = AppUtils2.fromJson2(data, Model.HistoryLiveData.class);
            // A response without a data field also yields null.
            lives = hld.data;
        } catch (Exception e) {
        }
        return lives;
    }
}
