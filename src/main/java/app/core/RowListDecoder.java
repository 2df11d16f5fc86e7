/*
 * Decodes a list of rows from a little-endian buffer that starts with a row count. That many
 * header-prefixed rows follow, and each is decoded by RowData from the same buffer object and
 * wrapped in a RowImpl.
 */
package app.core;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class RowListDecoder extends ByteStreamReader {

    public List<Row> rows = new ArrayList<Row>();
    
    @Override
    public void load(byte[] data) {        
        // Empty input leaves rows empty.
        if (data.length == 0) {
            Log.i("YYSDK", "get rows error...");
        } else {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            super.load(buffer);
            
            int i = 0, k = 0;
            
            i = popInt();
            
            for (k = 0; k < i; k++) {
                RowData rowData = new RowData();
                rowData.load(buffer);
                rows.add(new RowImpl(rowData));
            }
        }
    }
}
