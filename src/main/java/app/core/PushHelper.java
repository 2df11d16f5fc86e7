package app.core;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.services.kiwiservice.entity.PushMessage;
import com.duowan.push.PushEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Push message helpers: reading an action's parameters, counting statistics, and keeping received
 * messages in the app's database.
 */
public class PushHelper {

    private static final String TAG = "PushHelper";

    /**
     * Parameters of an action such as "live://sid=1&subsid=2": the part after "://" (and after a
     * '?', when there is one) split at '&' into key=value pairs. A pair without '=' maps the key
     * to "". Values keep any further '='.
     */
    public static Map<String, String> parseParams(String action) {
        Map<String, String> params = new HashMap<String, String>();
        if (action == null) {
            return params;
        }
        String query = action;
        int schemeEnd = query.indexOf("://");
        if (schemeEnd >= 0) {
            query = query.substring(schemeEnd + 3);
        }
        int questionMark = query.indexOf('?');
        if (questionMark >= 0) {
            query = query.substring(questionMark + 1);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    public static void reportStatistic(String eventId, String value) {
        BizFacade.onEventWithValue(eventId, value);
    }

    public static PushMessage fromEntity(PushEntity entity) {
        return new PushMessage(entity.pushType, entity.alert, entity.action);
    }

    public static void save(PushMessage message) {
        try {
            Dao<PushMessage, Integer> dao = DataLoader.getDao(BaseApp.gContext, PushMessage.class);
            dao.create(message);
        } catch (SQLException e) {
            Logger4.error(TAG, "save push message fail: %s", e);
        }
    }

    public static void deleteByAction(String action) {
        try {
            Dao<PushMessage, Integer> dao = DataLoader.getDao(BaseApp.gContext, PushMessage.class);
            DeleteBuilder<PushMessage, Integer> builder = dao.deleteBuilder();
            builder.where().eq("action", action);
            builder.delete();
        } catch (SQLException e) {
            Logger4.error(TAG, "delete push message fail: %s", e);
        }
    }

    public static List<PushMessage> queryByPushType(int pushType) {
        try {
            Dao<PushMessage, Integer> dao = DataLoader.getDao(BaseApp.gContext, PushMessage.class);
            return dao.queryForEq("pushtype", pushType);
        } catch (SQLException e) {
            Logger4.error(TAG, "query push messages fail: %s", e);
            return new ArrayList<PushMessage>();
        }
    }
}
