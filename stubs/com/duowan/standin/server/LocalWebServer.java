// Stand-in for the app's web servers (the API, fans, account, pay, exchange, feedback, upload,
// config, upgrade and report hosts), which can't be had here. One local HTTP server answers on
// every port those URLs use; what it answers comes from a data folder (routes.json plus JSON
// record files, see RouteTable), and what the app sends is kept for later reads.
package com.duowan.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * start(dataDir) listens on the "ports" of dataDir/routes.json (plain HTTP) and, when the system
 * property standin.keystore names a key store, on its "tlsPorts" (HTTPS). start(dataDir, ports...)
 * listens on the given plain ports only.
 */
public class LocalWebServer {

    /** The started servers by the canonical path of their data folder. */
    private static final Map<String, LocalWebServer> running = new HashMap<String, LocalWebServer>();

    private final RouteTable table;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "standin-web");
            t.setDaemon(true);
            return t;
        }
    });

    private LocalWebServer(File dataDir) throws IOException {
        table = new RouteTable(dataDir);
        synchronized (running) {
            running.put(dataDir.getCanonicalPath(), this);
        }
    }

    /**
     * A copy of the records of NAME as a server started on dataDir holds them now (NAME.json of the
     * folder with what requests stored or changed), e.g. the accounts registered through it; null
     * when no server serves that folder.
     */
    public static List<JsonObject> records(File dataDir, String name) throws IOException {
        LocalWebServer server;
        synchronized (running) {
            server = running.get(dataDir.getCanonicalPath());
        }
        return server == null ? null : server.table.records(name);
    }

    public static LocalWebServer start(File dataDir) throws IOException {
        LocalWebServer server = new LocalWebServer(dataDir);
        for (int port : server.table.ports) {
            server.listen(port, null);
        }
        String keyStore = System.getProperty("standin.keystore");
        if (keyStore != null && !server.table.tlsPorts.isEmpty()) {
            SSLContext ssl = sslContext(keyStore, System.getProperty("standin.keystore.password", "changeit"));
            for (int port : server.table.tlsPorts) {
                server.listen(port, ssl);
            }
        }
        return server;
    }

    public static LocalWebServer start(File dataDir, int... ports) throws IOException {
        LocalWebServer server = new LocalWebServer(dataDir);
        for (int port : ports) {
            server.listen(port, null);
        }
        return server;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
        synchronized (running) {
            running.values().remove(this);
        }
    }

    /** The ports actually bound, e.g. for a test that passed port 0. */
    public List<Integer> getPorts() {
        List<Integer> ports = new ArrayList<Integer>();
        for (HttpServer server : servers) {
            ports.add(server.getAddress().getPort());
        }
        return ports;
    }

    private void listen(int port, SSLContext ssl) {
        try {
            InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
            HttpServer server;
            if (ssl != null) {
                HttpsServer https = HttpsServer.create(address, 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server = https;
            } else {
                server = HttpServer.create(address, 50);
            }
            server.createContext("/", new Handler());
            server.setExecutor(executor);
            server.start();
            servers.add(server);
        } catch (IOException e) {
            // A port that can't be bound (e.g. 80 without root) leaves the other ports serving.
            System.err.println("LocalWebServer: can't listen on " + port + ": " + e);
        }
    }

    private static SSLContext sslContext(String path, String password) throws IOException {
        try {
            KeyStore store = KeyStore.getInstance(path.endsWith(".jks") ? "JKS" : "PKCS12");
            InputStream in = new FileInputStream(path);
            try {
                store.load(in, password.toCharArray());
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, password.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException("key store " + path + ": " + e, e);
        }
    }

    private class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            RouteTable.Reply reply;
            try {
                reply = table.handle(readRequest(exchange));
            } catch (Exception e) {
                reply = new RouteTable.Reply(500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            }
            Headers headers = exchange.getResponseHeaders();
            headers.set("Content-Type", reply.type);
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                headers.set(header.getKey(), header.getValue());
            }
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
            OutputStream out = exchange.getResponseBody();
            if (!head) {
                out.write(reply.body);
            }
            out.close();
        }
    }

    private static RouteTable.Request readRequest(HttpExchange exchange) throws IOException {
        RouteTable.Request req = new RouteTable.Request();
        req.method = exchange.getRequestMethod();
        String host = exchange.getRequestHeaders().getFirst("Host");
        req.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        req.path = exchange.getRequestURI().getPath();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            req.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        parseQuery(exchange.getRequestURI().getRawQuery(), req.params);
        req.body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(req.body, "UTF-8"), req.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(req, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.contains("json") && req.body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(req.body, "UTF-8"));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    req.params.put(e.getKey(), e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
        if (req.files.isEmpty() && req.body.length > 0 && !type.startsWith("application/x-www-form-urlencoded")
                && !type.startsWith("multipart/form-data")) {
            // A raw body (PUT upload, octet-stream report) counts as one uploaded file.
            String name = req.path.substring(req.path.lastIndexOf('/') + 1);
            req.files.put(name.isEmpty() ? "body" : name, req.body);
        }
        return req;
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(RouteTable.Request req, String boundary) throws IOException {
        byte[] body = req.body;
        byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart > body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), partStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String partHeaders = new String(body, partStart, headerEnd - partStart, "UTF-8");
            String name = attribute(partHeaders, "name");
            String fileName = attribute(partHeaders, "filename");
            int contentEnd = next - 2;
            byte[] content = new byte[Math.max(0, contentEnd - headerEnd - 4)];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            if (fileName != null) {
                req.files.put(fileName.isEmpty() ? name : fileName, content);
                req.params.put(name, fileName);
            } else if (name != null) {
                req.params.put(name, new String(content, "UTF-8"));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
