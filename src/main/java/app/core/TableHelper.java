/*
 * Static shortcuts that forward to the TableRegistry singleton; getOrCreateTable returns an
 * existing table with that id before creating one.
 */
package app.core;

public class TableHelper {

    public static Table createTable(int tableID) {
        return TableRegistry.getInstance().createTable(tableID);
    }

    public static Table findTable(int tableID) {
        return TableRegistry.getInstance().findTable(tableID);
    }

    public static Table getOrCreateTable(int tableID) {
        return TableRegistry.getInstance().getOrCreateTable(tableID);
    }
}
