/*
 * Paged live list for one game id, cached under the id as a string; a negative id skips the
 * network.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

/**
 * 获取频道直播列表
 * 
 */
public class LiveListRequest extends PagedDataRequest<Model.Live> {

    private boolean hasPage;

    public LiveListRequest(int gameId) {
        super(String.valueOf(gameId), Model.LiveListData.class, AppConfig.GAME_URL);
        hasPage = gameId >= 0;
    }

    @Override
    public void load(HttpClient2.HttpRequest p, boolean forceLoad) {
        if (hasPage) {
            super.load(p, forceLoad);
        } else {
            // For a negative id, a result for page 0 that createModel marks unsuccessful and empty
            // is dispatched as event 12.
            dispatchEvent(12, new Object[] { createModel(0) });
        }
    }
}
