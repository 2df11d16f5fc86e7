package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.data.Model;
import com.duowan.sdk.def.Tables;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's ORMLite database. Saves and deletes run on AsyncTask workers; load and getDao run on
 * the caller's thread. A table is created the first time its class is used.
 */
public class DataLoader {

    private static final String DATABASE_NAME = "kiwipad.db";
    private static final int DATABASE_VERSION = 1;
    private static final Class<?>[] TABLES = {
            Model.UserPayRemind.class, Model.UserPayType.class, Model.LiveHistory.class, Model.Search.class,
            Tables.UserAccount.class, Common.FansStorageInfo.class
    };

    private static DataLoader sInstance;

    private final DatabaseHelper helper;
    private final Set<Class<?>> createdTables = new HashSet<Class<?>>();

    private DataLoader(Context context) {
        helper = new DatabaseHelper(context.getApplicationContext());
    }

    private static synchronized DataLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DataLoader(context);
        }
        return sInstance;
    }

    public static <T, ID> Dao<T, ID> getDao(Context context, Class<T> type) throws SQLException {
        return getInstance(context).dao(type);
    }

    /**
     * Returns the row with this id, or null when there is none or the query fails.
     */
    public static <T> T load(Context context, Class<T> type, Object id) {
        try {
            Dao<T, Object> dao = getInstance(context).dao(type);
            return dao.queryForId(id);
        } catch (SQLException e) {
            Logger4.error("DataLoader", "load %s fail: %s", type.getSimpleName(), e);
            return null;
        }
    }

    /**
     * Inserts or updates the items by their id.
     */
    public static <T> void save(Context context, T[] items) {
        new ExecuteBackgroundTask(getInstance(context)).execute((Object[]) items);
    }

    public static void saveAccounts(Context context, Tables.UserAccount[] accounts) {
        save(context, accounts);
    }

    public static void saveSearches(Context context, Model.Search[] searches) {
        save(context, searches);
    }

    public static <T> void delete(Context context, T[] items) {
        new ExecuteOtherBackgroundTask(getInstance(context)).execute((Object[]) items);
    }

    public static <T> void deleteAll(Context context, Class<T> type) {
        new ClearTypeTask(getInstance(context), type).execute();
    }

    /**
     * Hands every row of the table to the callback on the main thread.
     */
    public static <T> void loadAll(Context context, Class<T> type, ListCallback<T> callback) {
        new QueryAllListTask<T>(getInstance(context), type, callback).execute();
    }

    /**
     * Hands the rows whose columns equal the given values to the callback on the main thread;
     * fieldValues alternate column name and value.
     */
    public static <T> void loadList(Context context, Class<T> type, ListCallback<T> callback, Object... fieldValues) {
        new QueryListTask<T>(getInstance(context), type, callback).execute(fieldValues);
    }

    @SuppressWarnings("unchecked")
    <T, ID> Dao<T, ID> dao(Class<T> type) throws SQLException {
        synchronized (createdTables) {
            if (!createdTables.contains(type)) {
                TableUtils.createTableIfNotExists(helper.getConnectionSource(), type);
                createdTables.add(type);
            }
        }
        return (Dao<T, ID>) helper.getDao(type);
    }

    <T> List<T> queryAll(Class<T> type) {
        try {
            Dao<T, Object> dao = dao(type);
            return dao.queryForAll();
        } catch (SQLException e) {
            Logger4.error("DataLoader", "queryAll %s fail: %s", type.getSimpleName(), e);
            return new ArrayList<T>();
        }
    }

    <T> List<T> queryList(Class<T> type, Object[] fieldValues) {
        Map<String, Object> values = new HashMap<String, Object>();
        for (int i = 0; i + 1 < fieldValues.length; i += 2) {
            values.put(String.valueOf(fieldValues[i]), fieldValues[i + 1]);
        }
        try {
            Dao<T, Object> dao = dao(type);
            return dao.queryForFieldValuesArgs(values);
        } catch (SQLException e) {
            Logger4.error("DataLoader", "queryList %s fail: %s", type.getSimpleName(), e);
            return new ArrayList<T>();
        }
    }

    @SuppressWarnings("unchecked")
    void saveItems(Object[] items) {
        for (Object item : items) {
            if (item == null) {
                continue;
            }
            try {
                Dao<Object, Object> dao = dao((Class<Object>) item.getClass());
                dao.createOrUpdate(item);
            } catch (SQLException e) {
                Logger4.error("DataLoader", "save %s fail: %s", item.getClass().getSimpleName(), e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    void deleteItems(Object[] items) {
        for (Object item : items) {
            if (item == null) {
                continue;
            }
            try {
                Dao<Object, Object> dao = dao((Class<Object>) item.getClass());
                dao.delete(item);
            } catch (SQLException e) {
                Logger4.error("DataLoader", "delete %s fail: %s", item.getClass().getSimpleName(), e);
            }
        }
    }

    void clearType(Class<?> type) {
        try {
            dao(type);
            TableUtils.clearTable(helper.getConnectionSource(), type);
        } catch (SQLException e) {
            Logger4.error("DataLoader", "clear %s fail: %s", type.getSimpleName(), e);
        }
    }

    public interface ListCallback<T> {
        void onResult(List<T> list);
    }

    private static class DatabaseHelper extends OrmLiteSqliteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            for (Class<?> type : TABLES) {
                try {
                    TableUtils.createTableIfNotExists(connectionSource, type);
                } catch (SQLException e) {
                    Logger4.error("DataLoader", "create table %s fail: %s", type.getSimpleName(), e);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }
}
