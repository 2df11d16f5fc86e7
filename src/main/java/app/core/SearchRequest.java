/*
 * Runs a live search for the keyword parameter and records that keyword with the current time
 * through DataLoader. It dispatches event 4 with the keyword and a row list: a game header and the
 * games in rows of three, then a live header and the lives.
 */
package app.core;

import com.duowan.biz.KiwiBizApp;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播搜索
 * 
 */
public class SearchRequest extends HttpDataRequest {

    public SearchRequest() {
        super(AppConfig.SEARCH_URL);
    }

    @Override
    public void load(HttpClient2.HttpRequest p, boolean forceLoad) {
        // The keyword is saved on every call, even when the load is ignored because a search is
        // already running.
        super.load(p, forceLoad);
        DataLoader.saveSearches(KiwiBizApp.gContext, new Model.Search[] { new Model.Search(getKeyword(p),
                System.currentTimeMillis()) });
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        // A failed request or a parse error gives a null list.
        dispatchEvent(4, getKeyword(p), succeed ? parseSearch(result) : null);
    }

    private String getKeyword(HttpClient2.HttpRequest p) {
        return p.getParams().get("keyword");
    }

    private List<Object> parseSearch(String data) {
        List<Object> ret = null;
        try {
            Model.SearchData sd = AppUtils2.fromJson2(data, Model.SearchData.class);
            ret = new ArrayList<Object>();
            addGames(ret, sd.gameCatalog);
            addLives(ret, sd.live);
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    private void addGames(List<Object> ret, List<Model.Game> gameCatalog) {
        if (!CollectionUtil.isEmpty(gameCatalog)) {
            ret.add(R.string.game);
            // Pads the list with nulls to a multiple of three; the list grows inside the loop. For
            // 4 games, i runs 1 and then 2, adding two nulls to reach 6; 3 games add none.
            for (int i = gameCatalog.size() % 3; (i + gameCatalog.size()) % 3 != 0; i++) {
                gameCatalog.add(null);
            }
            for (int i = 0, size = gameCatalog.size(); i < size; i += 3) {
                // Each row is a subList view of the padded gameCatalog from the parsed response.
                ret.add(gameCatalog.subList(i, i + 3));
            }
            ret.add(new Object()); // 加占位行
        }
    }

    private void addLives(List<Object> ret, List<Model.Live> live) {
        if (!CollectionUtil.isEmpty(live)) {
            ret.add(R.string.live);
            ret.addAll(live);
        }
    }
}
