/*
 * Fetches hot search entries and dispatches event 13 with a flat list of their non-empty live
 * names and nicks.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索
 * 
 */
public class SearchCacheRequest extends HttpDataRequest {

    public SearchCacheRequest() {
        super(AppConfig.HOT_USER_URL);
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        // A failed request sends an empty list, but a parse error after a successful request sends
        // null.
        dispatchEvent(13, new Object[] { succeed ? parseCache(result)
                : new ArrayList<Object>() });
    }

    private List<Object> parseCache(String data) {
        List<Object> caches = null;
        try {
            Model.SearchDataCache sdc = AppUtils2.fromJson2(data, Model.SearchDataCache.class);
            caches = new ArrayList<Object>();
            // Each entry adds its name and then its nick, so {name A, nick B} gives A, B; an empty
            // field is skipped.
            for (Model.CacheInfo ci : sdc.data) {
                if (!StringUtils3.isEmpty(ci.liveName)) {
                    caches.add(ci.liveName);
                }
                if (!StringUtils3.isEmpty(ci.liveNick)) {
                    caches.add(ci.liveNick);
                }
            }
        } catch (Exception e) {
            caches = null;
        }
        return caches;
    }
}
