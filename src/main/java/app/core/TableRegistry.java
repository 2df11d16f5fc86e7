/*
 * Singleton registry of tables kept in creation order. Lookups scan the list linearly and return
 * the first table with a matching id.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class TableRegistry {

    private static TableRegistry instance = null;

    public static TableRegistry getInstance() {
        if (instance == null) {
            instance = new TableRegistry();
        }
        return instance;
    }

    private TableRegistry() {

    }

    private List<Table> tables = new ArrayList<Table>();

    /**
     * Always adds, even when the id already exists, so duplicates are possible; findTable then
     * returns the earliest one.
     */
    public Table createTable(int tableID) {
        Table tbl = new TableImpl(tableID);
        tables.add(tbl);
        return tbl;
    }

    /**
     * Returns null when no table has the id.
     */
    public Table findTable(int tableID) {
        Table found = null;
        for (Table cur : tables) {
            if (cur.getId() == tableID) {
                found = cur;
                break;
            }
        }
        return found;
    }

    public Table getOrCreateTable(int tableID) {
        Table found = findTable(tableID);
        if (found == null) {
            found = createTable(tableID);
        }
        return found;
    }
}
