/*
 * Row set backed by YYSdk. getRow fetches one row's bytes by table, part and key and decodes them
 * with RowData. getAllRows fetches the whole part and decodes it with RowListDecoder.
 */
package app.core;

import android.util.Log;

import com.bratevik.jni.YYSdk;

import java.util.List;

public class RemoteRowSet implements RowSet {

    private int tableId = 0;

    private int partId = 0;

    public RemoteRowSet(int tableid, int partid) {
        tableId = tableid;
        partId = partid;
    }

    @Override
    public Row getRow(int key) {
        // Empty data yields a RowImpl over empty maps, so every getter returns its default.
        byte[] data = YYSdk.getRow(tableId, partId, key);
        Log.i("YYSDK", "==========getRow, data.length=" + data.length);
        RowData rowData = new RowData();
        rowData.load(data);
        return new RowImpl(rowData);
    }

    @Override
    public List<Row> getAllRows() {
        byte[] data = YYSdk.getAllRows(tableId, partId);
        RowListDecoder decoder = new RowListDecoder();
        decoder.load(data);
        return decoder.rows;
    }
}
