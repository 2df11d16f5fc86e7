/*
 * Process-wide holder of the logged-in user's uid, cookie and token, filled by load from row 1 of
 * the login-info part of table 0 via TableHelper. Getters return the last loaded values; status is
 * never assigned here and stays -1.
 */
package app.core;

import com.bratevik.db.ProtoTable;

public class LoginInfo {

    private static final int ROW_INDEX = 1;

    private static final int TABLE_ID = ProtoTable.TABLE_ID.E_TBL_LOGINUINFO
            .ordinal();

    private static LoginInfo instance = null;

    private int uid = 0;

    private byte[] cookie = null;

    private String token = null;

    private int status = -1;

    public static LoginInfo getInstance() {
        if (instance == null) {
            instance = new LoginInfo();
        }
        return instance;
    }

    private LoginInfo() {

    }

    /**
     * Replaces all three fields on each call. Missing columns come back as RowImpl defaults: 0, a
     * one-byte zero array, or an empty string.
     */
    public void load() {
        synchronized (this) {
            Table table = TableHelper.getOrCreateTable(0);
            RowSet rowSet = table.openRows(TABLE_ID);

            Row row = rowSet.getRow(ROW_INDEX);
            uid = row.getInt(ProtoTable.LOGINUINFO.dwUid.ordinal());
            cookie = row
                    .getBytes(ProtoTable.LOGINUINFO.blobCookie.ordinal());
            token = row
                    .getString(ProtoTable.LOGINUINFO.strToken.ordinal());
        }
    }

    public int getUid() {
        return uid;
    }

    public byte[] getCookie() {
        return cookie;
    }

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }
}
