/*
 * Walks the viewing history one entry at a time, requesting each entry's live details until one
 * parses, and dispatches that Live as event 9.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

import java.util.Iterator;

/**
 * 查询最近观看的直播
 * <p/>
 * ClassName: LiveHistoryDetailRequest
 */
public class LiveHistoryDetailRequest extends HttpDataRequest {

    public LiveHistoryDetailRequest() {
        super(AppConfig.LIVE_INFO_URL);
    }

    /**
     * Created on the first load and never reset, so later loads continue after the last entry
     * tried. Once it is exhausted, load does nothing and no event is sent.
     */
    private Iterator<Model.LiveHistory> histories;

    @Override
    public void load(HttpClient2.HttpRequest p, boolean forceLoad) {
        if (histories == null) {
            histories = HistoryManager.queryHistory().iterator();
        }
        if (histories.hasNext()) {
            p.put("uid", String.valueOf(histories.next().liveUid));
            super.load(p, forceLoad);
        }
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        Model.Live live = parseLive(result);
        if (live == null) {
            // A null parse moves on to the next history entry, reusing the same request object
            // with its uid overwritten. The load is forced because ResponseHandler clears task
            // only after onResult returns.
            load(p, true);
        } else {
            dispatchEvent(9, live);
        }
    }

    private Model.Live parseLive(String data) {
        Model.Live live = null;
        try {
            Model.LiveData hld = AppUtils2.fromJson2(data, Model.LiveData.class);
            live = hld.info;
        } catch (Exception e) {
        }
        return live;
    }
}
