// Stand-in for the app's web servers: the route table of LocalWebServer. Every answer comes from
// the data folder: routes.json maps a method/host/path pattern to a reply template, and the
// templates draw records from <name>.json files (filtered by the request's params, paged), from
// what earlier requests stored, or from files in the folder.
package com.duowan.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * routes.json: {"ports": [..], "tlsPorts": [..], "routes": [route, ...]}; the first route that
 * matches answers. A route's keys:
 * <ul>
 * <li>match: "method" ("GET,POST"), "host" (regex on the Host name), "path" (regex on the whole
 * path; groups are $path:1...), "params" ({"cancel": "1"}: param equal to the value, "" = absent),
 * "exists" (collection: some record passes where/search).</li>
 * <li>records: "where" ({"field": template}: the record's field, a dotted path, is one of the
 * comma-separated values; "field>=": the field is a number at least the value; skipped when the
 * value is empty), "search" ({"param", "fields"}:
 * case-insensitive substring in any field), "page" ({"param", "size" (param name), "default",
 * "first"}: no page param = no paging), "group" ({"field", "count", "size"}: records with the same
 * field value kept together in the order the values first come, at most as many groups and records
 * per group as the params named by count and size ask; a missing param = no limit).</li>
 * <li>actions, in this order: "upload" (true: keep the request's files/raw body, name = template
 * "uploadName" or the file name), "store" (collection; record = template "record" or the params
 * with id and createdAt; "prepend"), "update" (collection; "set" template on records that pass
 * "where", "add" template: each number, or product of an array of numbers, added to the field;
 * "upsert" adds one when none did), "remove" (collection; records that pass "where").</li>
 * <li>answer: "file" (template naming an upload or a file under the data folder), or "reply"
 * (JSON template; a bare string, or any reply with a "prefix" text before it, answers as text),
 * "status", "type", "headers" (templates), "b64url" (true: the reply's text goes out as URL-safe
 * Base64 without padding, the wire encoding of the companion app's message panel).</li>
 * </ul>
 * Template strings: $list:NAME (records passing where/search, paged), $count:NAME (before paging),
 * $first:NAME[.FIELD], $any:NAME (true/false), $all:NAME, $map:NAME:FIELD (object keyed by the
 * field), $p:KEY (param), $json:KEY[.FIELD] (param parsed as JSON), $b64:KEY[:N] (param decoded
 * from Base64, or its N-th ':' part), $path:N, $header:NAME, $seq (one new id per request), $now (ms),
 * $nowSec, $page, $nextPage, $pageSize, $record (the stored record), $upload (the kept upload's
 * name), $body, $str:TOKEN (the token's value as JSON text), $next:NAME (NAME's records in turn, one
 * per request, from the first again after the last), $pswdlev:KEY:NAMEKEY (the strength of the
 * password in Base64 param KEY for the user name in NAMEKEY, see passwordLevel); any other string
 * is copied. NAME may carry literal filters: $list:fans?privs=1,3.
 */
class RouteTable {

    static class Request {
        String method;
        String host;
        String path;
        byte[] body = new byte[0];
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final Map<String, String> headers = new HashMap<String, String>();
        final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static class Context {
        Request req;
        JsonObject route;
        Matcher path;
        Long seq;
        JsonElement record = JsonNull.INSTANCE;
        String upload;
    }

    final List<Integer> ports = new ArrayList<Integer>();
    final List<Integer> tlsPorts = new ArrayList<Integer>();
    private final File dataDir;
    private final JsonArray routes;
    private final Map<String, JsonArray> collections = new HashMap<String, JsonArray>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Map<String, Integer> turns = new HashMap<String, Integer>();
    private long nextSeq = 100001;

    RouteTable(File dataDir) throws IOException {
        this.dataDir = dataDir;
        JsonObject config = read(new File(dataDir, "routes.json")).getAsJsonObject();
        routes = config.getAsJsonArray("routes");
        for (JsonElement port : array(config, "ports")) {
            ports.add(port.getAsInt());
        }
        for (JsonElement port : array(config, "tlsPorts")) {
            tlsPorts.add(port.getAsInt());
        }
    }

    synchronized Reply handle(Request req) throws IOException {
        for (JsonElement element : routes) {
            JsonObject route = element.getAsJsonObject();
            Matcher path = matches(route, req);
            if (path != null) {
                Context ctx = new Context();
                ctx.req = req;
                ctx.route = route;
                ctx.path = path;
                if (route.has("exists") && select(route.get("exists").getAsString(), ctx).isEmpty()) {
                    continue;
                }
                return run(ctx);
            }
        }
        return new Reply(404, "text/plain", new byte[0]);
    }

    /** A copy of the records of NAME as they are now. */
    synchronized List<JsonObject> records(String name) throws IOException {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement record : collection(name)) {
            out.add(record.deepCopy().getAsJsonObject());
        }
        return out;
    }

    private Matcher matches(JsonObject route, Request req) {
        if (route.has("method") && !("," + route.get("method").getAsString() + ",").contains("," + req.method + ",")) {
            return null;
        }
        if (route.has("host") && !req.host.matches(route.get("host").getAsString())) {
            return null;
        }
        if (route.has("params")) {
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("params").entrySet()) {
                String value = req.params.get(e.getKey());
                if (!e.getValue().getAsString().equals(value == null ? "" : value)) {
                    return null;
                }
            }
        }
        Matcher m = Pattern.compile(route.get("path").getAsString()).matcher(req.path);
        return m.matches() ? m : null;
    }

    private Reply run(Context ctx) throws IOException {
        JsonObject route = ctx.route;
        if (route.has("upload") && route.get("upload").getAsBoolean()) {
            for (Map.Entry<String, byte[]> file : ctx.req.files.entrySet()) {
                ctx.upload = route.has("uploadName") ? text(expand(route.get("uploadName"), ctx)) : file.getKey();
                uploads.put(ctx.upload, file.getValue());
            }
        }
        if (route.has("store")) {
            JsonElement record;
            if (route.has("record")) {
                record = expand(route.get("record"), ctx);
            } else {
                JsonObject params = new JsonObject();
                for (Map.Entry<String, String> p : ctx.req.params.entrySet()) {
                    params.addProperty(p.getKey(), p.getValue());
                }
                params.remove("token");
                params.addProperty("id", seq(ctx));
                params.addProperty("createdAt", System.currentTimeMillis());
                record = params;
            }
            JsonArray records = collection(route.get("store").getAsString());
            if (route.has("prepend") && route.get("prepend").getAsBoolean()) {
                JsonArray copy = new JsonArray();
                copy.add(record);
                copy.addAll(records);
                collections.put(route.get("store").getAsString(), copy);
            } else {
                records.add(record);
            }
            ctx.record = record;
        }
        if (route.has("update")) {
            JsonObject set = route.has("set") ? expand(route.get("set"), ctx).getAsJsonObject() : new JsonObject();
            JsonObject add = route.has("add") ? expand(route.get("add"), ctx).getAsJsonObject() : new JsonObject();
            String name = route.get("update").getAsString();
            JsonArray records = collection(name);
            boolean any = false;
            for (JsonElement record : records) {
                if (passes(record, name, ctx)) {
                    for (Map.Entry<String, JsonElement> e : set.entrySet()) {
                        record.getAsJsonObject().add(e.getKey(), e.getValue());
                    }
                    for (Map.Entry<String, JsonElement> e : add.entrySet()) {
                        JsonElement had = record.getAsJsonObject().get(e.getKey());
                        BigDecimal sum = product(e.getValue()).add(had == null || had.isJsonNull() ? BigDecimal.ZERO : had.getAsBigDecimal());
                        record.getAsJsonObject().addProperty(e.getKey(), sum);
                    }
                    ctx.record = record;
                    any = true;
                }
            }
            if (!any && route.has("upsert") && route.get("upsert").getAsBoolean()) {
                JsonObject record = new JsonObject();
                for (Map.Entry<String, JsonElement> e : expand(route.get("where"), ctx).getAsJsonObject().entrySet()) {
                    record.add(e.getKey().substring(e.getKey().indexOf(':') + 1), e.getValue());
                }
                for (Map.Entry<String, JsonElement> e : set.entrySet()) {
                    record.add(e.getKey(), e.getValue());
                }
                records.add(record);
                ctx.record = record;
            }
        }
        if (route.has("remove")) {
            String name = route.get("remove").getAsString();
            JsonArray records = collection(name);
            for (int i = records.size() - 1; i >= 0; i--) {
                if (passes(records.get(i), name, ctx)) {
                    records.remove(i);
                }
            }
        }
        int status = route.has("status") ? route.get("status").getAsInt() : 200;
        Reply reply;
        if (route.has("file")) {
            String name = text(expand(route.get("file"), ctx));
            byte[] body = uploads.get(name);
            File file = new File(dataDir, name);
            if (body == null && file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
                body = LocalWebServer.readAll(new FileInputStream(file));
            }
            if (body == null) {
                return new Reply(404, "text/plain", new byte[0]);
            }
            // A "Range: bytes=N-" request gets the rest of the file from N, as 206 Partial Content.
            Matcher range = Pattern.compile("bytes=(\\d+)-").matcher(ctx.req.headers.containsKey("range") ? ctx.req.headers.get("range") : "");
            if (range.lookingAt() && Integer.parseInt(range.group(1)) < body.length) {
                int from = Integer.parseInt(range.group(1));
                byte[] rest = java.util.Arrays.copyOfRange(body, from, body.length);
                reply = new Reply(206, type(route, "application/octet-stream"), rest);
                reply.headers.put("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                return reply;
            }
            reply = new Reply(status, type(route, name.endsWith(".json") ? "application/json" : "application/octet-stream"), body);
        } else if (route.has("reply")) {
            JsonElement body = expand(route.get("reply"), ctx);
            String prefix = route.has("prefix") ? route.get("prefix").getAsString() : "";
            if (body.isJsonPrimitive() || route.has("prefix")) {
                reply = new Reply(status, type(route, "text/plain; charset=utf-8"), (prefix + text(body)).getBytes("UTF-8"));
            } else {
                reply = new Reply(status, type(route, "application/json; charset=utf-8"), body.toString().getBytes("UTF-8"));
            }
            if (route.has("b64url") && route.get("b64url").getAsBoolean()) {
                reply = new Reply(status, type(route, "text/plain"), Base64.getUrlEncoder().withoutPadding().encode(reply.body));
            }
        } else {
            reply = new Reply(status, type(route, "text/plain"), new byte[0]);
        }
        if (route.has("headers")) {
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("headers").entrySet()) {
                reply.headers.put(e.getKey(), text(expand(e.getValue(), ctx)));
            }
        }
        return reply;
    }

    private static String type(JsonObject route, String fallback) {
        return route.has("type") ? route.get("type").getAsString() : fallback;
    }

    private JsonElement expand(JsonElement template, Context ctx) throws IOException {
        if (template == null) {
            return JsonNull.INSTANCE;
        }
        if (template.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : template.getAsJsonObject().entrySet()) {
                out.add(e.getKey(), expand(e.getValue(), ctx));
            }
            return out;
        }
        if (template.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : template.getAsJsonArray()) {
                out.add(expand(e, ctx));
            }
            return out;
        }
        if (template.isJsonPrimitive() && template.getAsJsonPrimitive().isString()) {
            String s = template.getAsString();
            if (s.startsWith("$")) {
                return token(s.substring(1), ctx);
            }
        }
        return template.deepCopy();
    }

    private JsonElement token(String token, Context ctx) throws IOException {
        int colon = token.indexOf(':');
        String name = colon < 0 ? token : token.substring(0, colon);
        String arg = colon < 0 ? "" : token.substring(colon + 1);
        Request req = ctx.req;
        if ("list".equals(name)) {
            List<JsonElement> found = group(select(arg, ctx), ctx);
            JsonArray out = new JsonArray();
            int size = pageSize(ctx, found.size());
            int from = page(ctx) < 0 ? 0 : (page(ctx) - first(ctx)) * size;
            for (int i = Math.max(0, from); i < found.size() && i < from + size; i++) {
                out.add(found.get(i).deepCopy());
            }
            return out;
        } else if ("count".equals(name)) {
            return new JsonPrimitive(select(arg, ctx).size());
        } else if ("first".equals(name)) {
            int dot = arg.indexOf('.');
            List<JsonElement> found = select(dot < 0 ? arg : arg.substring(0, dot), ctx);
            JsonElement value = found.isEmpty() ? null : dot < 0 ? found.get(0) : field(found.get(0), arg.substring(dot + 1));
            return value == null ? JsonNull.INSTANCE : value.deepCopy();
        } else if ("any".equals(name)) {
            return new JsonPrimitive(!select(arg, ctx).isEmpty());
        } else if ("all".equals(name)) {
            return collection(arg).deepCopy();
        } else if ("map".equals(name)) {
            String[] parts = arg.split(":");
            JsonObject out = new JsonObject();
            for (JsonElement record : collection(parts[0])) {
                JsonElement key = field(record, parts[1]);
                if (key != null && !key.isJsonNull()) {
                    out.add(key.getAsString(), record.deepCopy());
                }
            }
            return out;
        } else if ("p".equals(name)) {
            String value = req.params.get(arg);
            return value == null ? JsonNull.INSTANCE : new JsonPrimitive(value);
        } else if ("json".equals(name)) {
            int dot = arg.indexOf('.');
            String value = req.params.get(dot < 0 ? arg : arg.substring(0, dot));
            JsonElement json = value == null || value.isEmpty() ? null : JsonParser.parseString(value);
            json = json == null || dot < 0 ? json : field(json, arg.substring(dot + 1));
            return json == null ? JsonNull.INSTANCE : json;
        } else if ("b64".equals(name)) {
            String[] parts = arg.split(":");
            String value = req.params.get(parts[0]);
            if (value == null) {
                return JsonNull.INSTANCE;
            }
            String text = new String(Base64.getMimeDecoder().decode(value.trim().replace('-', '+').replace('_', '/')), "UTF-8");
            if (parts.length > 1) {
                String[] pieces = text.split(":");
                int n = Integer.parseInt(parts[1]);
                return n < pieces.length ? new JsonPrimitive(pieces[n]) : JsonNull.INSTANCE;
            }
            return new JsonPrimitive(text);
        } else if ("path".equals(name)) {
            String value = ctx.path.group(Integer.parseInt(arg));
            return value == null ? JsonNull.INSTANCE : new JsonPrimitive(value);
        } else if ("header".equals(name)) {
            String value = req.headers.get(arg.toLowerCase());
            return value == null ? JsonNull.INSTANCE : new JsonPrimitive(value);
        } else if ("seq".equals(name)) {
            return new JsonPrimitive(seq(ctx));
        } else if ("now".equals(name)) {
            return new JsonPrimitive(System.currentTimeMillis());
        } else if ("nowSec".equals(name)) {
            return new JsonPrimitive(System.currentTimeMillis() / 1000);
        } else if ("page".equals(name)) {
            return new JsonPrimitive(page(ctx));
        } else if ("nextPage".equals(name)) {
            return new JsonPrimitive(Math.max(page(ctx), first(ctx) - 1) + 1);
        } else if ("str".equals(name)) {
            return new JsonPrimitive(text(token(arg, ctx)));
        } else if ("pageSize".equals(name)) {
            return new JsonPrimitive(pageSize(ctx, 0));
        } else if ("record".equals(name)) {
            return ctx.record.deepCopy();
        } else if ("upload".equals(name)) {
            return ctx.upload == null ? JsonNull.INSTANCE : new JsonPrimitive(ctx.upload);
        } else if ("body".equals(name)) {
            return new JsonPrimitive(new String(req.body, "UTF-8"));
        } else if ("next".equals(name)) {
            JsonArray records = collection(arg);
            int turn = turns.containsKey(arg) ? turns.get(arg) : 0;
            turns.put(arg, turn + 1);
            return records.size() == 0 ? JsonNull.INSTANCE : records.get(turn % records.size()).deepCopy();
        } else if ("pswdlev".equals(name)) {
            String[] keys = arg.split(":");
            return new JsonPrimitive(passwordLevel(text(token("b64:" + keys[0], ctx)), text(token("b64:" + keys[1], ctx))));
        }
        return new JsonPrimitive("$" + token);
    }

    /**
     * The account server's judgement of a new password: -503 it holds a space, -504 a character
     * outside ASCII, -505 only digits, -506 it is part of the user name, -507 one character
     * repeated; else its strength, the kinds of character it mixes (lower case, upper case,
     * digits, others): 1 to 4.
     */
    static int passwordLevel(String password, String userName) {
        if (password.contains(" ")) {
            return -503;
        } else if (!password.matches("\\p{ASCII}*")) {
            return -504;
        } else if (password.matches("\\d+")) {
            return -505;
        } else if (userName.contains(password)) {
            return -506;
        } else if (password.matches("(.)\\1*")) {
            return -507;
        }
        int kinds = 0;
        for (String kind : new String[]{"[a-z]", "[A-Z]", "[0-9]", "[^a-zA-Z0-9]"}) {
            kinds += Pattern.compile(kind).matcher(password).find() ? 1 : 0;
        }
        return kinds;
    }

    private long seq(Context ctx) {
        if (ctx.seq == null) {
            ctx.seq = nextSeq++;
        }
        return ctx.seq;
    }

    /** NAME or NAME?field=value&field=value (literal values, comma lists allowed). */
    private List<JsonElement> select(String name, Context ctx) throws IOException {
        String[] filters = new String[0];
        int question = name.indexOf('?');
        if (question >= 0) {
            filters = name.substring(question + 1).split("&");
            name = name.substring(0, question);
        }
        List<JsonElement> found = new ArrayList<JsonElement>();
        for (JsonElement record : collection(name)) {
            boolean pass = passes(record, name, ctx);
            for (String filter : filters) {
                int eq = filter.indexOf('=');
                pass = pass && in(field(record, filter.substring(0, eq)), filter.substring(eq + 1));
            }
            if (pass) {
                found.add(record);
            }
        }
        return found;
    }

    private List<JsonElement> group(List<JsonElement> found, Context ctx) {
        JsonObject group = ctx.route.getAsJsonObject("group");
        if (group == null) {
            return found;
        }
        int count = limit(group, "count", ctx);
        int size = limit(group, "size", ctx);
        Map<String, List<JsonElement>> groups = new LinkedHashMap<String, List<JsonElement>>();
        for (JsonElement record : found) {
            String key = String.valueOf(field(record, group.get("field").getAsString()));
            if (!groups.containsKey(key) && groups.size() < count) {
                groups.put(key, new ArrayList<JsonElement>());
            }
            if (groups.containsKey(key) && groups.get(key).size() < size) {
                groups.get(key).add(record);
            }
        }
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (List<JsonElement> records : groups.values()) {
            out.addAll(records);
        }
        return out;
    }

    private static int limit(JsonObject group, String key, Context ctx) {
        String value = group.has(key) ? ctx.req.params.get(group.get(key).getAsString()) : null;
        return value == null || value.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(value);
    }

    private static boolean in(JsonElement value, String wanted) {
        return value != null && !value.isJsonNull() && value.isJsonPrimitive()
                && ("," + wanted + ",").contains("," + value.getAsString() + ",");
    }

    /** A "where" key "field" applies to every collection, "NAME:field" to collection NAME only. */
    private boolean passes(JsonElement record, String collection, Context ctx) throws IOException {
        JsonObject route = ctx.route;
        if (route.has("where")) {
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("where").entrySet()) {
                String key = e.getKey();
                int colon = key.indexOf(':');
                if (colon >= 0) {
                    if (!key.substring(0, colon).equals(collection)) {
                        continue;
                    }
                    key = key.substring(colon + 1);
                }
                JsonElement wanted = expand(e.getValue(), ctx);
                if (wanted.isJsonNull() || wanted.getAsString().isEmpty()) {
                    continue;
                }
                if (key.endsWith(">=")) {
                    JsonElement value = field(record, key.substring(0, key.length() - 2));
                    if (value == null || !value.isJsonPrimitive() || value.getAsBigDecimal().compareTo(wanted.getAsBigDecimal()) < 0) {
                        return false;
                    }
                } else if (!in(field(record, key), wanted.getAsString())) {
                    return false;
                }
            }
        }
        if (route.has("search")) {
            JsonObject search = route.getAsJsonObject("search");
            String keyword = ctx.req.params.get(search.get("param").getAsString());
            if (keyword != null && !keyword.isEmpty()) {
                for (JsonElement f : search.getAsJsonArray("fields")) {
                    JsonElement value = field(record, f.getAsString());
                    if (value != null && value.isJsonPrimitive()
                            && value.getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /** A number, or the product of an array of numbers. */
    private static BigDecimal product(JsonElement value) {
        if (!value.isJsonArray()) {
            return value.getAsBigDecimal();
        }
        BigDecimal out = BigDecimal.ONE;
        for (JsonElement factor : value.getAsJsonArray()) {
            out = out.multiply(factor.getAsBigDecimal());
        }
        return out;
    }

    private static JsonElement field(JsonElement record, String path) {
        JsonElement value = record;
        for (String part : path.split("\\.")) {
            if (value == null || !value.isJsonObject()) {
                return null;
            }
            value = value.getAsJsonObject().get(part);
        }
        return value;
    }

    /** The page number asked for, or -1 when the route pages nothing or the param is absent. */
    private int page(Context ctx) {
        JsonObject page = ctx.route.getAsJsonObject("page");
        if (page == null) {
            return -1;
        }
        String value = ctx.req.params.get(page.get("param").getAsString());
        return value == null || value.isEmpty() ? -1 : Integer.parseInt(value);
    }

    private int first(Context ctx) {
        JsonObject page = ctx.route.getAsJsonObject("page");
        return page != null && page.has("first") ? page.get("first").getAsInt() : 0;
    }

    private int pageSize(Context ctx, int all) {
        JsonObject page = ctx.route.getAsJsonObject("page");
        if (page == null || page(ctx) < 0) {
            return all;
        }
        String value = page.has("size") ? ctx.req.params.get(page.get("size").getAsString()) : null;
        if (value != null && !value.isEmpty()) {
            return Integer.parseInt(value);
        }
        return page.has("default") ? page.get("default").getAsInt() : 20;
    }

    private JsonArray collection(String name) throws IOException {
        JsonArray records = collections.get(name);
        if (records == null) {
            File file = new File(dataDir, name + ".json");
            records = file.isFile() ? read(file).getAsJsonArray() : new JsonArray();
            collections.put(name, records);
        }
        return records;
    }

    private static JsonElement read(File file) throws IOException {
        return JsonParser.parseString(new String(LocalWebServer.readAll(new FileInputStream(file)), "UTF-8"));
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
