/*
 * Keeps the watch history in an ORMLite table and per-game visit counters in a preference store,
 * and builds the common request parameters. addHistory saves a row stamped with the current time
 * and the logged-in app id, or 0 when logged out. trimHistory then cuts the table back to the 20
 * newest rows, and queryHistory returns rows newest first, hiding rows of other users.
 * recordGameVisit grows a set of game ids and a counter per id, which buildGameIdsString reads to
 * list up to four most-visited ids.
 */
package app.core;

import android.text.TextUtils;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.HelperModel;
import com.duowan.biz.KiwiBizApp;
import com.duowan.kiwipad.data.Model;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 管理历史观看的缓存
 */
public class HistoryManager {
    /**
     * Cap applied by trimHistory; rows beyond the 20 newest by visitTime are deleted.
     */
    private static final int MAX_HISTORY_SIZE = 20;

    /**
     * Returns null, not an empty list, when the query throws.
     */
    public static List<Model.LiveHistory> queryHistory() {
        List<Model.LiveHistory> liveHistories = null;
        try {
            Dao<Model.LiveHistory, Integer> historyDao = DataLoader.getDao(KiwiBizApp.gContext, Model.LiveHistory.class);
            QueryBuilder<Model.LiveHistory, Integer> queryBuilder = historyDao.queryBuilder();
            queryBuilder.orderBy("visitTime", false); // 逆序
            liveHistories = queryBuilder.query();
        } catch (SQLException e) {
            Logger4.e("queryHistory", "Database query exception : %s", e);
        }
        if (liveHistories == null) {
            return null;
        }
        Iterator<Model.LiveHistory> iterator = liveHistories.iterator();
        while (iterator.hasNext()) {
            Model.LiveHistory liveHistory = iterator.next();
            // Rows saved while logged out have userUid 0 and are always kept. A row with a user id
            // survives only when that same user is logged in now, and it is dropped when nobody is
            // logged in.
            if (liveHistory.userUid != 0) {
                boolean removeIt = true;
                if (BizFacade.isUserLoggedIn()) {
                    removeIt = BizFacade.getAppId() != liveHistory.userUid;
                }
                if (removeIt) {
                    iterator.remove();
                }
            }
        }
        return liveHistories;
    }

    /**
     * No check for an existing row with this liveUid is made here; trimHistory afterwards caps the
     * table size.
     */
    public static void addHistory(int liveUid) {
        Model.LiveHistory liveHistory = new Model.LiveHistory();
        liveHistory.liveUid = liveUid;
        liveHistory.visitTime = System.currentTimeMillis();
        liveHistory.userUid = BizFacade.isUserLoggedIn() ? BizFacade.getAppId() : 0;
        DataLoader.save(KiwiBizApp.gContext, new Model.LiveHistory[]{liveHistory});
        trimHistory();
    }

    /**
     * Loads every history row and collects those whose liveUid matches any given live, whichever
     * user saved them, then deletes them in one call. A SQL failure is logged and not rethrown.
     */
    public static void deleteHistory(Collection<Model.Live> lives) {
        try {
            Dao<Model.LiveHistory, Integer> historyDao = DataLoader.getDao(KiwiBizApp.gContext, Model.LiveHistory.class);
            QueryBuilder<Model.LiveHistory, Integer> queryBuilder = historyDao.queryBuilder();
            List<Model.LiveHistory> liveHistories = queryBuilder.query();
            List<Model.LiveHistory> liveHistoriesToDelete = new ArrayList<Model.LiveHistory>();
            for (Model.Live live : lives) {
                for (Model.LiveHistory liveHistory : liveHistories) {
                    if (liveHistory.liveUid == live.liveUid) {
                        liveHistoriesToDelete.add(liveHistory);
                    }
                }
            }
            historyDao.delete(liveHistoriesToDelete);
        } catch (SQLException e) {
            Logger4.e("deleteHistory", "Database deleteHistory exception : %s", e);
        }
    }

    /**
     * With 23 rows, for example, subList(20, 23) selects the three oldest rows and deletes them.
     * At 20 rows or fewer nothing is deleted.
     */
    public static void trimHistory() {
        try {
            Dao<Model.LiveHistory, Integer> historyDao = DataLoader.getDao(KiwiBizApp.gContext, Model.LiveHistory.class);
            // remove extra history if exists
            QueryBuilder<Model.LiveHistory, Integer> queryBuilder = historyDao.queryBuilder();
            queryBuilder.orderBy("visitTime", false); // 逆序
            List<Model.LiveHistory> liveHistories = queryBuilder.query();
            int extraHistoryCount = liveHistories.size();
            if (extraHistoryCount > MAX_HISTORY_SIZE) {
                List<Model.LiveHistory> histories = liveHistories.subList(MAX_HISTORY_SIZE, extraHistoryCount);
                historyDao.delete(histories);
            }
        } catch (SQLException e) {
            Logger4.e("queryHistory", "Database query exception : %s", e);
        }
    }

    /**
     * Game ids of zero or below are ignored.
     */
    public static void recordGameVisit(int gameId) {
        if (gameId > 0) {
            String gameIdStr = String.valueOf(gameId);
            // game id
            PreferenceStore preferenceStore = PreferenceStore.getInstance(BaseApp.gContext);
            Set<String> gameIdSet = preferenceStore.getStringSet("game_ids", new HashSet<String>());
            gameIdSet.add(gameIdStr);
            preferenceStore.putStringSet("game_ids", gameIdSet);
            // game id stats
            String gameIdKey = "game_id_time_" + gameIdStr;
            long currentTimeLong = preferenceStore.getLong(gameIdKey, 0l);
            // Pre-increment stores the old count plus one, so the first visit writes 1.
            preferenceStore.putLong(gameIdKey, ++currentTimeLong);
        }
    }

    /**
     * Drops the trailing comma left by buildGameIdsString, e.g. "12,7," becomes "12,7". When no
     * game has a count, the key is not added at all.
     */
    public static void addGameIdsParam(HttpClient2.HttpRequest params, String gameIdsKey) {
        String gameIdsValue = buildGameIdsString();
        if (!TextUtils.isEmpty(gameIdsValue)) {
            int lastCommaIndex = gameIdsValue.length() - 1;
            gameIdsValue = gameIdsValue.substring(0, lastCommaIndex);
            params.put(gameIdsKey, gameIdsValue);
        }
    }

    /**
     * Each of up to four rounds scans the remaining ids, takes the one with the highest count,
     * appends it with a comma and removes it from the list. Ids with count 0 are never picked, and
     * a tie goes to the first id met in set iteration order. Counts 12→5, 7→3, 9→3 yield "12,"
     * followed by 7 and 9 in that iteration order.
     */
    public static String buildGameIdsString() {
        StringBuilder gameIdsValueBuilder = new StringBuilder();
        PreferenceStore preferenceStore = PreferenceStore.getInstance(BaseApp.gContext);
        Set<String> gameIdSet = preferenceStore.getStringSet("game_ids", new HashSet<String>());
        List<String> gameIdStatList = new ArrayList<String>();
        for (String gameId : gameIdSet) {
            gameIdStatList.add(gameId);
        }
        for (int counter = 0; counter < 4; counter ++) {
            String gameId = "";
            long maxCount = 0l;
            for (String gameIdStat : gameIdStatList) {
                String gameIdKey = "game_id_time_" + gameIdStat;
                long gameIdCount = preferenceStore.getLong(gameIdKey, 0l);
                if (gameIdCount > maxCount) {
                    maxCount = gameIdCount;
                    gameId = gameIdStat;
                }
            }
            // No remaining id has a count above zero, so the loop stops early.
            if (TextUtils.isEmpty(gameId)) {
                break;
            }
            gameIdsValueBuilder.append(gameId).append(",");
            gameIdStatList.remove(gameId);
        }
        return gameIdsValueBuilder.toString();
    }

    /**
     * Base parameters for requests, plus a pinned server IP. The IP index is the real uid modulo
     * the list size, e.g. uid 10 over three IPs gives index 1.
     */
    public static HttpClient2.HttpRequest buildRequestParams() {
        HttpClient2.HttpRequest params = new HttpClient2.HttpRequest();
        params.put("from", "android");
        params.put("version", "1");
        params.put("client", VersionUtil.getClientVersion(KiwiBizApp.gContext));
        params.setHostIp(AppConfig.HOST_NAME, AppConfig.SERVER_IP_LIST[ViewBinder.newInstance(HelperModel.class).getRealUid() % AppConfig.SERVER_IP_LIST.length]);
        return params;
    }
}
