package com.duowan.ark.httpd;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Map;

import app.core.SocketAcceptLoop;

/**
 * Small embedded HTTP server. start() opens the port and runs SocketAcceptLoop on a daemon thread;
 * each connection gets a session (f) that parses requests and writes responses through
 * org.nanohttpd's NanoHTTPD, and hands every request to a(uri, method, headers, parms, files).
 */
public abstract class NanoHTTPD {
    private final int port;
    private ServerSocket serverSocket;
    private Thread acceptThread;
    private final Server server;
    private final TempFileManagerFactory tempFileManagerFactory = new TempFileManagerFactory();
    private final AsyncRunner asyncRunner = new AsyncRunner();

    public NanoHTTPD(int port) {
        this.port = port;
        this.server = new Server(port);
    }

    public abstract Response a(String uri, Method method, Map<String, String> headers, Map<String, String> parms, Map<String, String> files);

    public void start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(port));
        acceptThread = new Thread(new SocketAcceptLoop(this), "NanoHttpd Main Listener");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public void stop() {
        a(serverSocket);
        if (acceptThread != null) {
            try {
                acceptThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Closes quietly. */
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public static ServerSocket a(NanoHTTPD httpd) {
        return httpd.serverSocket;
    }

    public static TempFileManagerFactory b(NanoHTTPD httpd) {
        return httpd.tempFileManagerFactory;
    }

    public static AsyncRunner c(NanoHTTPD httpd) {
        return httpd.asyncRunner;
    }

    public enum Method {
        GET, PUT, POST
    }

    /** A 200 text/html response. */
    public static class Response {
        final fi.iki.elonen.NanoHTTPD.Response response;

        public Response(String msg) {
            response = fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(msg);
        }

        /** Adds a header. */
        public void a(String name, String value) {
            response.addHeader(name, value);
        }
    }

    /** Temporary files of one session (uploaded bodies); cleared after each request. */
    public static class i {
        final fi.iki.elonen.NanoHTTPD.TempFileManager manager = new fi.iki.elonen.NanoHTTPD.DefaultTempFileManager();
    }

    public static class TempFileManagerFactory {
        public i a() {
            return new i();
        }
    }

    public static class AsyncRunner {
        public void a(Runnable code) {
            Thread t = new Thread(code, "NanoHttpd Request Processor");
            t.setDaemon(true);
            t.start();
        }
    }

    /** One connection's session. */
    public class f {
        private final fi.iki.elonen.NanoHTTPD.IHTTPSession session;

        public f(i tempFileManager, InputStream inputStream, OutputStream outputStream) {
            session = server.newSession(tempFileManager, inputStream, outputStream);
        }

        /** Reads one request and writes its response. */
        public void a() throws IOException {
            session.execute();
        }
    }

    private class Server extends fi.iki.elonen.NanoHTTPD {
        Server(int port) {
            super(port);
        }

        fi.iki.elonen.NanoHTTPD.IHTTPSession newSession(i tempFileManager, InputStream inputStream, OutputStream outputStream) {
            return new HTTPSession(tempFileManager.manager, inputStream, outputStream);
        }

        @Override
        @SuppressWarnings("deprecation")
        public fi.iki.elonen.NanoHTTPD.Response serve(String uri, fi.iki.elonen.NanoHTTPD.Method method, Map<String, String> headers, Map<String, String> parms, Map<String, String> files) {
            com.duowan.ark.httpd.NanoHTTPD.Method m;
            try {
                m = com.duowan.ark.httpd.NanoHTTPD.Method.valueOf(method.name());
            } catch (IllegalArgumentException e) {
                return newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.METHOD_NOT_ALLOWED, MIME_PLAINTEXT, "Method not allowed");
            }
            return NanoHTTPD.this.a(uri, m, headers, parms, files).response;
        }
    }
}
