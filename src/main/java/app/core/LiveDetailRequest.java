/*
 * Fetches live details for one uid and dispatches event 18 with the parsed Live, or null when
 * parsing fails.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

/**
 * 查询直播信息
 * <p/>
 * ClassName: LiveDetailRequest
 */
public class LiveDetailRequest extends HttpDataRequest {

    /**
     * 直播 uid
     */
    private int liveUid;

    public LiveDetailRequest(int liveUid) {
        super(AppConfig.LIVE_INFO_URL);
        this.liveUid = liveUid;
    }

    @Override
    public void load(HttpClient2.HttpRequest p, boolean forceLoad) {
        // Puts the uid into the caller's request object before delegating, so the parameter stays
        // set on that object.
        p.put("uid", String.valueOf(liveUid));
        super.load(p, forceLoad);
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p,
                            String result) {
        dispatchEvent(18, parseLive(result));
    }

    private Model.Live parseLive(String data) {
        Model.Live live = null;
        try {
            Model.LiveData hld = AppUtils2.fromJson2(data,
                    Model.LiveData.class);
            // Any exception, including one from a null parse result, is swallowed and yields null.
            live = hld.info;
        } catch (Exception e) {
        }
        return live;
    }
}
