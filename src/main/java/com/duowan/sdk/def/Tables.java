package com.duowan.sdk.def;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite tables of the app's database.
 */
public class Tables {

    /**
     * A signed-in account, keyed by username. type -1 marks an empty account: a saved empty
     * account restores no login.
     */
    @DatabaseTable(tableName = "user_account")
    public static class UserAccount {
        @DatabaseField(id = true)
        public String username;
        @DatabaseField
        public String password;
        @DatabaseField
        public int type = -1;
        @DatabaseField
        public String token;

        /**
         * Needed by ORMLite to build objects from rows.
         */
        public UserAccount() {
        }

        public UserAccount(String username, String password, int type) {
            this.username = username;
            this.password = password;
            this.type = type;
        }

        /**
         * The name, which the account field's suggestions match the typed text against.
         */
        @Override
        public String toString() {
            return username;
        }
    }
}
