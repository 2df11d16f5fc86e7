// Stands in for the table schema of the signalling SDK's native store (com.bratevik.db), which no
// registry serves: the table ids and the LOGINUINFO columns, by ordinal.
package com.bratevik.db;

public class ProtoTable {
    public enum TABLE_ID {
        E_TBL_LOGINUINFO
    }

    public enum LOGINUINFO {
        dwUid, blobCookie, strToken
    }
}
