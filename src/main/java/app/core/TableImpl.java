/*
 * Table that keeps only its id and opens each part as a new RemoteRowSet, with nothing cached.
 */
package app.core;

public class TableImpl implements Table {

    private int tableId = 0;

    public TableImpl(int table) {
        tableId = table;
    }

    @Override
    public RowSet openRows(int partID) {
        return new RemoteRowSet(tableId, partID);
    }

    @Override
    public int getId() {
        return tableId;
    }
}
