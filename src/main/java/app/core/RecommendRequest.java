/*
 * Builds the recommendation list sent as event 0: test lives first, then the schedule list, then
 * hot lives grouped by game. The list mixes string resource ids used as headers, blank Object
 * spacers, whole lists used as rows, and (gameId, gameName) pairs used as group headers. A parse
 * error is logged, and whatever was added before it is still dispatched.
 */
package app.core;

import android.util.Pair;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.HelperModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.Model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐栏目
 * 
 */
public class RecommendRequest extends HttpDataRequest {

    public RecommendRequest() {
        super(AppConfig.KEYWORD_RECOMMEND_URL);
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        dispatchEvent(0, new Object[]{parseRecommend(result)});
    }

    private List<Object> parseRecommend(String data) {
        // 获取直播列表

        List<Object> objects = new ArrayList<Object>();
        try {
            // Test lives are added before recommend's fields are read, so they still appear if
            // recommend is null and the next line throws.
            Model.Recommend recommend = AppUtils2.fromJson2(data, Model.RecommendData.class).data;
            addTestSection(objects);
            addSchedules(objects, recommend.match);
            groupByGame(objects, recommend.hot);
        } catch (Exception e) {
            Logger4.e(this, "parse recommend fail : %s", e);
        }

        return objects;
    }

    /**
     * The list is empty when parseRecommend calls this, so a size above zero means test lives were
     * added. They come from buildTestLives only when AppEnvironment.debuggable is set, and from
     * the ark config in every case. The block gets the test_live header in front and a spacer
     * after.
     */
    private void addTestSection(List<Object> list) {
        if (AppEnvironment.debuggable) {
            list.addAll(buildTestLives());
        }

        list.addAll(loadArkTestLives());
        if (list.size() > 0) {
            list.add(0, R.string.test_live);
            list.add(new Object()); // add some space between
        }
    }

    /**
     * Builds one fixed test Live. Its nick carries HistoryManager.buildGameIdsString, and its
     * intro carries the real uid and the login mode's ordinal, for example "uid : 5,1".
     */
    private List<Object> buildTestLives() {
        List<Object> list = new ArrayList<Object>();
        Model.Live streamLive = new Model.Live();
        streamLive.sid = 82911092L;
        streamLive.subSid = 1662267675L;
        int realUid = ViewBinder.newInstance(HelperModel.class).getRealUid();
        streamLive.liveNick = String.format("123:%s", HistoryManager.buildGameIdsString());
        streamLive.contentIntro =
                String.format("uid : %d,%d", realUid, AppConfig2.loginMode.getValue().ordinal());
        streamLive.startTime = AppUtils2.currentTimeSeconds();
        list.add(streamLive);
        return list;
    }

    /**
     * Reads the liveroom array from the ark external config; each entry needs sid and subsid as
     * numeric strings, plus a name.
     */
    private List<Object> loadArkTestLives() {
        List<Object> list = new ArrayList<Object>();
        JSONObject jasonconfig2 = BaseApp.gArkExtConfig.getJson();
        if (jasonconfig2 != null) {
            try {
                JSONArray testlives = jasonconfig2.getJSONArray("liveroom");
                if (null != testlives) {
                    int nTestlives = testlives.length();
                    for (int i = 0; i < nTestlives; i++) {
                        JSONObject object = testlives.getJSONObject(i);
                        if (null != object) {
                            Model.Live streamLive = new Model.Live();
                            streamLive.sid = Long.valueOf(object.getString("sid"));
                            streamLive.subSid = Long.valueOf(object.getString("subsid"));
                            streamLive.liveNick = object.getString("name");
                            streamLive.startTime = AppUtils2.currentTimeSeconds();
                            list.add(streamLive);
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException is only logged, and the lives read before it are kept.
                Logger4.e(this, "getArkConfigTestLive JSONException: %s", e.getMessage());
            }
        }

        return list;
    }

    private void addRecommendLives(List<Object> objects, List<Model.Live> recommends) {
        if (!CollectionUtil.isEmpty(recommends) && recommends.size() == 4) {
            objects.add(R.string.recommend_live);
            objects.add(recommends.subList(0, 2));
            objects.add(recommends.subList(2, 4));
        }
    }

    private void addSchedules(List<Object> objects, List<Model.Schedule> schedules) {
        if (!CollectionUtil.isEmpty(schedules)) {
            // The schedule list is added as a single row, and only when it has items.
            objects.add(schedules);
        }
    }

    /**
     * Lives of one game must be adjacent, because a new group starts whenever gameId changes. For
     * example, games 7, 7, 9 give pair(7,name), [a,b], pair(9,name), [c]. A first live with gameId
     * 0 matches the initial lastGameId, so it joins a list that has no header pair.
     */
    private void groupByGame(List<Object> objects, List<Model.Live> hots) {
        if (!CollectionUtil.isEmpty(hots)) {
            Iterator<Model.Live> iterator = hots.iterator();
            List<Model.Live> lives = new ArrayList<Model.Live>();
            int lastGameId = 0;
            while (iterator.hasNext()) {
                Model.Live live = iterator.next();
                String gameName = live.gameName;
                int gameId = live.gameId;
                if (lastGameId != gameId) {
                    if (!lives.isEmpty()) {
                        objects.add(lives);
                        // Each grouped live's gameName is replaced with a single space; the header
                        // pair added earlier keeps the original name.
                        for (Model.Live item : lives) {
                            item.gameName = " ";
                        }
                    }
                    lives = new ArrayList<Model.Live>();
                    objects.add(Pair.create(gameId, gameName));
                    lastGameId = gameId;
                }
                lives.add(live);
            }
            // Flushes the last group, which the loop only adds when a later game id appears.
            if (!lives.isEmpty()) {
                objects.add(lives);
                for (Model.Live item : lives) {
                    item.gameName = " ";
                }
            }
        }
    }
}
