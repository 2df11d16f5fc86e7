// Stand-in for the app's push server (the master host of the push server list), which can't be had
// here. A TCP server on loopback that speaks the push client's WUP frames (app.core.WupPacket: a
// 4-byte big-endian length that counts itself, then the packet): it answers Conn, LogIn, LogOut,
// SetMask and Heart of servant "Auth", sends the messages of the data folder
// (push_messages.json) and of push(PushMsg) as "PushMsg" packets to each logged-in connection
// whose mask takes the message's push type, and keeps every PushAck of servant "MsgHandle".
package com.duowan.standin.push;

import com.duowan.push.Conn;
import com.duowan.push.LogIn;
import com.duowan.push.PushAck;
import com.duowan.push.PushEntity;
import com.duowan.push.PushMsg;
import com.duowan.push.SetMask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.WupPacket;

/**
 * Protocol, per connection:
 * <ul>
 * <li>Conn (request Conn: uid, yyid, imei, device, mask) logs the connection in with that mask;
 * LogIn (uid, yyid, imei, device) logs it in and keeps its mask; LogOut logs it out; SetMask
 * (imei, mask) sets the mask; Heart does nothing more. Each of them is answered with a packet of
 * the same servant, function and request id holding "code" (0) and "msg" ("ok"); an unknown
 * function or a missing "request" is answered with code -1.</li>
 * <li>After Conn, LogIn and SetMask, and on push(PushMsg), every message that the connection's
 * device (imei) has not acked and this connection has not been sent yet goes out when the
 * connection is logged in and (mask &amp; pushType) == pushType: servant "MsgHandle", function
 * "PushMsg", request id 0, "request" = the PushMsg (packet id plus PushEntity).</li>
 * <li>PushAck (request PushAck: packet) is recorded for the connection's device and not answered;
 * a new connection of a device gets again the messages that it has not acked.</li>
 * </ul>
 * push_messages.json: {"port": 18010, "messages": [{"packet": "id", "pushType": 16, "alert": "...",
 * "action": "live://..."}, ...]}; a message without "action" carries none (null), "alert" defaults
 * to "" and "pushType" to 0. start(dataDir) listens on "port", start(dataDir, port) on the given
 * port (0: any free one, see getPort()).
 */
public class PushServerStandIn {

    public static final String DATA_FILE = "push_messages.json";
    public static final String HOST = "127.0.0.1";

    private static final int HEADER_LENGTH = 4;
    private static final int MAX_LENGTH = 16 * 1024 * 1024 - 1;

    private static class Ack {
        final String imei;
        final String packet;

        Ack(String imei, String packet) {
            this.imei = imei;
            this.packet = packet;
        }
    }

    private final List<PushMsg> messages = new ArrayList<PushMsg>();
    private final List<Ack> acks = new ArrayList<Ack>();
    private final List<WupPacket> requests = new ArrayList<WupPacket>();
    private final List<Session> sessions = new ArrayList<Session>();
    private final int filePort;
    private ServerSocket serverSocket;
    private int pausedPort;

    private PushServerStandIn(File dataDir) throws IOException {
        File file = new File(dataDir, DATA_FILE);
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        filePort = root.has("port") ? root.get("port").getAsInt() : 0;
        JsonArray list = root.has("messages") ? root.getAsJsonArray("messages") : new JsonArray();
        for (JsonElement element : list) {
            messages.add(toPushMsg(element.getAsJsonObject()));
        }
    }

    public static PushServerStandIn start(File dataDir) throws IOException {
        PushServerStandIn server = new PushServerStandIn(dataDir);
        server.listen(server.filePort);
        return server;
    }

    public static PushServerStandIn start(File dataDir, int port) throws IOException {
        PushServerStandIn server = new PushServerStandIn(dataDir);
        server.listen(port);
        return server;
    }

    public void stop() {
        List<Session> open;
        synchronized (this) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                // already closed
            }
            open = new ArrayList<Session>(sessions);
            sessions.clear();
        }
        for (Session session : open) {
            session.close();
        }
    }

    /** Closes every client connection, as a dropped network would; acks and messages are kept. */
    public void dropConnections() {
        List<Session> open;
        synchronized (this) {
            open = new ArrayList<Session>(sessions);
        }
        for (Session session : open) {
            session.close();
        }
    }

    /** Stops listening and drops every connection, as an unreachable server would; resume() listens again. */
    public void pause() {
        pausedPort = getPort();
        stop();
    }

    public void resume() throws IOException {
        listen(pausedPort);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * Queues a message, as the data file's ones, and sends it to the connections that take it.
     */
    public void push(PushMsg msg) {
        synchronized (this) {
            messages.add(msg);
            for (Session session : new ArrayList<Session>(sessions)) {
                deliver(session);
            }
        }
    }

    /** The packet ids of the PushAcks received, in order. */
    public synchronized List<String> getAcks() {
        List<String> packets = new ArrayList<String>();
        for (Ack ack : acks) {
            packets.add(ack.packet);
        }
        return packets;
    }

    /** Every packet the clients sent, in order. */
    public synchronized List<WupPacket> getRequests() {
        return new ArrayList<WupPacket>(requests);
    }

    /** Waits until a PushAck for this packet id has come, or the time is up. */
    public synchronized boolean awaitAck(String packet, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            for (Ack ack : acks) {
                if (ack.packet.equals(packet)) {
                    return true;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
    }

    /** Waits until a packet with this function name (e.g. "Conn") has come, or the time is up. */
    public synchronized boolean awaitRequest(String funcName, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            for (WupPacket packet : requests) {
                if (funcName.equals(packet.getFuncName())) {
                    return true;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
    }

    private static PushMsg toPushMsg(JsonObject json) {
        PushEntity entity = new PushEntity();
        entity.setPushType(json.has("pushType") ? json.get("pushType").getAsInt() : 0);
        entity.setAlert(json.has("alert") ? json.get("alert").getAsString() : "");
        entity.setAction(json.has("action") && !json.get("action").isJsonNull() ? json.get("action").getAsString() : null);
        return new PushMsg(json.get("packet").getAsString(), entity);
    }

    private void listen(int port) throws IOException {
        final ServerSocket listening = new ServerSocket();
        listening.setReuseAddress(true);
        listening.bind(new InetSocketAddress(InetAddress.getByName(HOST), port), 50);
        serverSocket = listening;
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop(listening);
            }
        }, "standin-push-accept");
        accept.setDaemon(true);
        accept.start();
    }

    private void acceptLoop(ServerSocket listening) {
        while (!listening.isClosed()) {
            try {
                Socket socket = listening.accept();
                final Session session = new Session(socket);
                synchronized (this) {
                    if (listening.isClosed()) {
                        // accepted while stop() ran: an unreachable server keeps no connection
                        session.close();
                        continue;
                    }
                    sessions.add(session);
                }
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        session.readLoop();
                    }
                }, "standin-push-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private synchronized void handle(Session session, WupPacket packet) throws IOException {
        requests.add(packet);
        notifyAll();
        String func = packet.getFuncName();
        if ("Conn".equals(func)) {
            Conn conn = packet.get("request", new Conn());
            if (conn == null) {
                session.reply(packet, -1, "no request");
                return;
            }
            session.imei = conn.getImei();
            session.uid = conn.getUid();
            session.yyid = conn.getYyid();
            session.mask = conn.getMask();
            session.loggedIn = true;
            session.reply(packet, 0, "ok");
            deliver(session);
        } else if ("LogIn".equals(func)) {
            LogIn logIn = packet.get("request", new LogIn());
            if (logIn == null) {
                session.reply(packet, -1, "no request");
                return;
            }
            session.imei = logIn.getImei();
            session.uid = logIn.getUid();
            session.yyid = logIn.getYyid();
            session.loggedIn = true;
            session.reply(packet, 0, "ok");
            deliver(session);
        } else if ("LogOut".equals(func)) {
            session.uid = "";
            session.yyid = "";
            session.loggedIn = false;
            session.reply(packet, 0, "ok");
        } else if ("SetMask".equals(func)) {
            SetMask setMask = packet.get("request", new SetMask());
            if (setMask == null) {
                session.reply(packet, -1, "no request");
                return;
            }
            session.mask = setMask.getMask();
            session.reply(packet, 0, "ok");
            deliver(session);
        } else if ("Heart".equals(func)) {
            session.reply(packet, 0, "ok");
        } else if ("PushAck".equals(func)) {
            PushAck ack = packet.get("request", new PushAck());
            if (ack != null) {
                acks.add(new Ack(session.imei, ack.getPacket()));
                notifyAll();
            }
        } else {
            session.reply(packet, -1, "unknown function " + func);
        }
    }

    /** Called with this locked. */
    private void deliver(Session session) {
        if (!session.loggedIn) {
            return;
        }
        for (PushMsg msg : messages) {
            String id = msg.getPacket();
            int pushType = msg.getPush() == null ? 0 : msg.getPush().getPushType();
            if ((session.mask & pushType) != pushType || session.sent.contains(id) || acked(session.imei, id)) {
                continue;
            }
            WupPacket packet = new WupPacket();
            packet.init();
            packet.setServantName("MsgHandle");
            packet.setFuncName("PushMsg");
            packet.put("request", msg);
            try {
                session.write(packet);
                session.sent.add(id);
            } catch (IOException e) {
                session.close();
                return;
            }
        }
    }

    private boolean acked(String imei, String packet) {
        for (Ack ack : acks) {
            if (ack.imei.equals(imei) && ack.packet.equals(packet)) {
                return true;
            }
        }
        return false;
    }

    private synchronized void remove(Session session) {
        sessions.remove(session);
    }

    private class Session {
        final Socket socket;
        final InputStream in;
        final OutputStream out;
        final Set<String> sent = new HashSet<String>();
        String imei = "";
        String uid = "";
        String yyid = "";
        int mask;
        boolean loggedIn;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            in = new BufferedInputStream(socket.getInputStream());
            out = new BufferedOutputStream(socket.getOutputStream());
        }

        void readLoop() {
            try {
                while (true) {
                    WupPacket packet = read();
                    if (packet == null) {
                        break;
                    }
                    handle(this, packet);
                }
            } catch (IOException e) {
                // the client went away or stop() closed the socket
            } catch (RuntimeException e) {
                // a frame that does not decode ends the connection
            }
            close();
        }

        /** One frame, or null for a length outside 4..16777215. */
        WupPacket read() throws IOException {
            byte[] header = new byte[HEADER_LENGTH];
            readFully(header, 0, HEADER_LENGTH);
            int length = ((header[0] & 0xFF) << 24) | ((header[1] & 0xFF) << 16) | ((header[2] & 0xFF) << 8)
                    | (header[3] & 0xFF);
            if (length < HEADER_LENGTH || length > MAX_LENGTH) {
                return null;
            }
            byte[] frame = new byte[length];
            System.arraycopy(header, 0, frame, 0, HEADER_LENGTH);
            readFully(frame, HEADER_LENGTH, length - HEADER_LENGTH);
            WupPacket packet = new WupPacket();
            packet.decode(frame);
            return packet;
        }

        private void readFully(byte[] buffer, int offset, int length) throws IOException {
            for (int num = 0; num < length; ) {
                int read = in.read(buffer, offset + num, length - num);
                if (read < 0) {
                    throw new EOFException("push client closed the connection");
                }
                num += read;
            }
        }

        void reply(WupPacket request, int code, String msg) throws IOException {
            WupPacket packet = new WupPacket();
            packet.init();
            packet.setServantName(request.getServantName());
            packet.setFuncName(request.getFuncName());
            packet.setRequestId(request.getRequestId());
            packet.put("code", code);
            packet.put("msg", msg);
            write(packet);
        }

        synchronized void write(WupPacket packet) throws IOException {
            out.write(packet.encode());
            out.flush();
        }

        void close() {
            remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
