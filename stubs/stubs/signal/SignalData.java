// Stand-in for the signalling servers' records (accounts, profiles, live channels, balances),
// which can't be had here: read from the JSON files of a data folder (accounts.json, users.json,
// lives.json, hosts.json, balances.json, and signal.json for what those lack). The folder is the one setDataDir names,
// else the `signal.data` system property, else the `data` folder on the class path. While the web
// stand-in serves that folder, the records are the ones it holds, so both share one account store.
package stubs.signal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.duowan.standin.server.LocalWebServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SignalData {

    private static volatile File dataDir = null;

    public static void setDataDir(File dir) {
        dataDir = dir;
    }

    /**
     * The folder the files are read from, or null when none is set or found.
     */
    public static File getDataDir() {
        if (dataDir != null) {
            return dataDir;
        }
        String prop = System.getProperty("signal.data");
        if (prop != null && prop.length() > 0) {
            return new File(prop);
        }
        URL url = SignalData.class.getClassLoader() == null ? null
                : SignalData.class.getClassLoader().getResource("data/users.json");
        if (url != null && "file".equals(url.getProtocol())) {
            try {
                return new File(url.toURI()).getParentFile();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The objects of a JSON array file in the data folder; an empty list when it is absent. While
     * the web stand-in serves the folder, they are its records: the account server's, e.g., hold
     * the accounts registered through it.
     */
    public static List<JsonObject> list(String name) {
        File dir = getDataDir();
        try {
            List<JsonObject> held = dir == null ? null : LocalWebServer.records(dir, name.replaceFirst("\\.json$", ""));
            if (held != null) {
                return held;
            }
        } catch (IOException e) {
            // read from the file
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonElement root = read(name);
        if (root != null && root.isJsonArray()) {
            for (JsonElement e : root.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /**
     * A JSON object file of the data folder; an empty object when it is absent.
     */
    public static JsonObject object(String name) {
        JsonElement root = read(name);
        return root != null && root.isJsonObject() ? root.getAsJsonObject() : new JsonObject();
    }

    private static JsonElement read(String name) {
        File dir = getDataDir();
        if (dir == null) {
            return null;
        }
        File file = new File(dir, name);
        if (!file.isFile()) {
            return null;
        }
        Reader in = null;
        try {
            in = new InputStreamReader(new FileInputStream(file), "UTF-8");
            return JsonParser.parseReader(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // --- lookups ---

    /**
     * The account (uid, username, password) whose username, or uid in digits, is account, from
     * accounts.json, else users.json; null when none is.
     */
    public static JsonObject userByAccount(String account) {
        for (String file : new String[]{"accounts.json", "users.json"}) {
            for (JsonObject u : list(file)) {
                if (account.equals(str(u, "username", null)) || account.equals(str(u, "uid", null))) {
                    return u;
                }
            }
        }
        return null;
    }

    /**
     * The profile of uid from users.json, else its account (accounts.json: one just registered,
     * whose nick is its user name); null when neither holds uid.
     */
    public static JsonObject user(int uid) {
        JsonObject user = find(list("users.json"), "uid", uid);
        return user != null ? user : find(list("accounts.json"), "uid", uid);
    }

    /**
     * The live channel with top channel id sid; null when none is.
     */
    public static JsonObject channel(int sid) {
        return find(list("lives.json"), "sid", sid);
    }

    /**
     * The live channel that uid presents; null when none is.
     */
    public static JsonObject channelOf(int uid) {
        return find(list("lives.json"), "liveUid", uid);
    }

    public static JsonObject find(List<JsonObject> items, String key, long value) {
        for (JsonObject o : items) {
            if (num(o, key, Long.MIN_VALUE) == value) {
                return o;
            }
        }
        return null;
    }

    /**
     * The entry under key of signal.json's object of that name, e.g. section("gifts", "1").
     */
    public static JsonObject section(String name, String key) {
        JsonObject all = object("signal.json");
        JsonElement section = all.get(name);
        if (section == null || !section.isJsonObject()) {
            return null;
        }
        JsonElement e = section.getAsJsonObject().get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    // --- field access ---

    public static String str(JsonObject o, String key, String def) {
        if (o == null) {
            return def;
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * A number field, given as a number or as digits; def when absent or not a number.
     */
    public static long num(JsonObject o, String key, long def) {
        String s = str(o, key, null);
        if (s == null) {
            return def;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int[] ints(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonArray()) {
            return null;
        }
        JsonArray a = e.getAsJsonArray();
        int[] out = new int[a.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = a.get(i).getAsInt();
        }
        return out;
    }
}
