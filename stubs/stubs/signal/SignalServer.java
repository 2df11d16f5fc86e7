// Stand-in for the signalling servers behind libsignalsdk (login centre, channel server, service
// data channel), which can't be had here. SignalSdkStandIn hands it each request the app sends
// with YYSdk.sendRequest; it reads the request in the layout the app's packet classes write
// (app.core.Messages2 on service 0, RequestPackets on service 1, ServiceDataRequests on service 4) and
// answers with SignalSdkStandIn.postEvent in the layout the app's reply classes read
// (PacketProtocol, ProtoMessages, SessionPackets, SyncPackets). Accounts, profiles, channels and
// balances come from SignalData; the session (who is logged in, which channel is joined) is kept
// here.
package stubs.signal;

import com.bratevik.db.ProtoTable;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.core.ByteStreamReader;
import app.core.Messages2;
import app.core.MicPackets;
import app.core.ServiceDataRequests;
import app.core.ProtoRequest;
import app.core.RequestPackets;

public class SignalServer implements SignalSdkStandIn.RequestHandler {

    /** services, as ProtoSdkManager.dispatchPacket routes them */
    static final int SVC_LOGIN = 0;
    static final int SVC_CHANNEL = 1;
    static final int SVC_DATA = 4;

    /** login results LoginModel handles: 200 ok, 401/405 login error */
    static final int RES_OK = 200;
    static final int RES_BAD_PASSWORD = 401;
    static final int RES_NO_ACCOUNT = 405;

    /** SessionPacket flags of a third-party login, its token in the extra */
    static final int FLAG_THIRD = 255;

    /** join result codes ChannelModule handles: 6 is a locked channel, any other failure is kind 1 */
    static final int JOIN_LOCKED = 6;
    static final int JOIN_NO_CHANNEL = 404;

    /** login replies (PacketDispatcher opcodes) */
    static final int OP_LOGIN = 1;
    static final int OP_LOGOUT = 2;
    static final int OP_TICKET = 3;
    static final int OP_USER_RECORD = 11;
    static final int OP_VERIFY = 14;
    static final int OP_USER_LIST = 15;

    /** channel replies (ProtoDispatcher subcodes) */
    static final int SUB_JOIN = 10001;
    static final int SUB_SESSION = 10002;
    static final int SUB_CHANNEL_INFO = 10015;
    static final int SUB_USER_ENTER = 10016;
    static final int SUB_PUB_TEXT = 3;
    static final int SUB_KICK_NEEDED = 10017;

    /** the join attribute that names the other client to kick */
    static final int ATTR_KICK = 1;

    /** ResponseRouter type whose packet reads the mic list (SessionPackets.EmptyFlagPacket2) */
    static final int SESSION_MIC_LIST = 1;

    /** service data replies (SyncPackets kinds) */
    static final int SYNC_DATA = 1;
    static final int SYNC_SUBSCRIBE = 2;
    static final int SYNC_STATE = 4;
    static final int STATE_READY = 2;

    /** the user record keys LoginModel.handleUserInfo reads */
    static final int REC_UID = 1;
    static final int REC_COOKIE = 103;
    static final int REC_USERNAME = 104;

    /** where LoginInfo reads the login row: table 0, part E_TBL_LOGINUINFO, row 1 */
    static final int LOGIN_TABLE = ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal();
    static final int LOGIN_ROW = 1;

    /** the profile keys LoginModel.sendUserInfo writes */
    static final short INFO_NICK = 2;
    static final short INFO_SIGN = 54;

    private int uid = 0;
    private String username = "";
    private boolean anonymous = false;
    private boolean foreground = true;
    /** the account whose login waits for its captcha */
    private JsonObject pendingLogin = null;

    private int topSid = 0;
    private int subSid = 0;
    /** accounts whose other client a join has kicked in this session */
    private final java.util.Set<Integer> kickedOthers = new java.util.HashSet<Integer>();

    /** profile changes the users sent, by uid: nick, sign */
    private final Map<Integer, Map<String, String>> edits = new HashMap<Integer, Map<String, String>>();

    private final ProxyTransmitServer proxy = new ProxyTransmitServer(this);

    @Override
    public void onRequest(int serviceType, int reqType, byte[] data) {
        Reader in = new Reader(data);
        try {
            if (serviceType == SVC_LOGIN) {
                onLoginRequest(reqType, in);
            } else if (serviceType == SVC_CHANNEL) {
                onChannelRequest(reqType, in);
            } else if (serviceType == SVC_DATA) {
                onDataRequest(reqType, in);
            }
        } catch (RuntimeException e) {
            // A request that doesn't read in its layout gets no answer, as from a server that drops it.
            android.util.Log.e("SignalServer", "request " + serviceType + "/" + reqType + ": " + e);
        }
    }

    public int getUid() {
        return uid;
    }

    public int getTopSid() {
        return topSid;
    }

    public int getSubSid() {
        return subSid;
    }

    public boolean isForeground() {
        return foreground;
    }

    // --- service 0: login centre ---

    private void onLoginRequest(int reqType, Reader in) {
        switch (reqType) {
            case Messages2.SessionPacket.TYPE:
                login(in);
                break;
            case Messages2.EmptyPacket2.TYPE:
                logout();
                break;
            case Messages2.BufferListPacket.TYPE:
                queryUsers(in);
                break;
            case Messages2.BufferListPacket2.TYPE:
                verifyImageCode(in);
                break;
            case Messages2.TimestampPacket.TYPE:
                foreground = in.popBool();
                break;
            case Messages2.SparseBytesPacket.TYPE:
                modifyInfo(in);
                break;
            default:
                break;
        }
    }

    /**
     * SessionPacket: account, password, flags, extra, extras. An empty account is an anonymous
     * login; a third-party login (flags 255) must carry the token that the sign-in service gave
     * the bound account (its thirdToken in the data); otherwise the account must be a user of
     * the data with that password.
     */
    private void login(Reader in) {
        String account = in.popString();
        String password = in.popString();
        int flags = in.popInt(); // names and digits are looked up alike
        byte[] extra = in.popBytes();

        pendingLogin = null;
        if (account.length() == 0) {
            uid = 0;
            username = "";
            anonymous = true;
            sendLoginResult(RES_OK, true);
            return;
        }
        JsonObject user = SignalData.userByAccount(account);
        if (user == null) {
            sendLoginResult(RES_NO_ACCOUNT, false);
            return;
        }
        if (flags == FLAG_THIRD) {
            if (!string(extra).equals(SignalData.str(user, "thirdToken", null))) {
                sendLoginResult(RES_BAD_PASSWORD, false);
                return;
            }
            completeLogin(user);
            return;
        }
        if (!password.equals(SignalData.str(user, "password", null))) {
            sendLoginResult(RES_BAD_PASSWORD, false);
            return;
        }
        JsonObject captcha = captchaOf(SignalData.str(user, "username", account));
        if (captcha != null) {
            pendingLogin = user;
            sendCaptcha(captcha);
            return;
        }
        completeLogin(user);
    }

    /**
     * The captchas.json entry that signal.json captchaAccounts names for the account; null when
     * the account logs in without one.
     */
    private static JsonObject captchaOf(String account) {
        JsonObject names = SignalData.object("signal.json").getAsJsonObject("captchaAccounts");
        String name = SignalData.str(names, account, null);
        if (name == null) {
            return null;
        }
        for (JsonObject c : SignalData.list("captchas.json")) {
            if (name.equals(SignalData.str(c, "name", null))) {
                return c;
            }
        }
        return null;
    }

    /**
     * PacketProtocol.SignatureRequest: keyA the captcha's name, keyB empty, items its image (the
     * img part of the captcha's reply, in base64).
     */
    private void sendCaptcha(JsonObject captcha) {
        byte[] image = new byte[0];
        for (String part : SignalData.str(captcha, "reply", "").split("&")) {
            if (part.startsWith("img=")) {
                try {
                    image = java.util.Base64.getDecoder().decode(part.substring(4));
                } catch (IllegalArgumentException e) {
                    image = new byte[0];
                }
            }
        }
        Writer out = new Writer();
        out.pushBytes32(utf8(SignalData.str(captcha, "name", "")));
        out.pushBytes32(new byte[0]);
        out.pushInt(1);
        out.pushBytes32(image);
        SignalSdkStandIn.postEvent(SVC_LOGIN, OP_VERIFY, out.g());
    }

    /**
     * BufferListPacket2: captcha name, the code typed, new captchas. The right code for the
     * pending login's captcha completes it; a wrong one brings the captcha again.
     */
    private void verifyImageCode(Reader in) {
        String name = string(in.popBytes());
        String code = string(in.popBytes());
        JsonObject user = pendingLogin;
        if (user == null) {
            return;
        }
        JsonObject captcha = captchaOf(SignalData.str(user, "username", ""));
        if (captcha == null || !name.equals(SignalData.str(captcha, "name", null))
                || !code.equalsIgnoreCase(SignalData.str(captcha, "text", null))) {
            if (captcha != null) {
                sendCaptcha(captcha);
            }
            return;
        }
        pendingLogin = null;
        completeLogin(user);
    }

    /**
     * A login accepted: the login row, result 200, then the user's record.
     */
    private void completeLogin(JsonObject user) {
        uid = (int) SignalData.num(user, "uid", 0);
        username = SignalData.str(user, "username", "");
        anonymous = false;
        String cookie = UUID.randomUUID().toString();

        // the login row LoginInfo.load reads from the SDK's table: uid, cookie, token
        Writer row = new Writer();
        row.pushInt(1);
        row.pushInt(ProtoTable.LOGINUINFO.dwUid.ordinal());
        row.pushInt(uid);
        row.pushInt(0);
        row.pushInt(0);
        row.pushInt(1);
        row.pushInt(ProtoTable.LOGINUINFO.blobCookie.ordinal());
        row.pushBytes(utf8(cookie));
        row.pushInt(1);
        row.pushInt(ProtoTable.LOGINUINFO.strToken.ordinal());
        row.pushString(cookie);
        SignalSdkStandIn.putRow(0, LOGIN_TABLE, LOGIN_ROW, row.g());
        // the sign-in ticket (PacketProtocol.TripleReply) the app's web tokens derive from: user
        // name, session cookie, uid
        Writer ticket = new Writer();
        ticket.pushBytes32(utf8(username));
        ticket.pushBytes32(utf8(cookie));
        ticket.pushInt(uid);
        SignalSdkStandIn.postEvent(SVC_LOGIN, OP_TICKET, ticket.g());
        sendLoginResult(RES_OK, false);

        // the user's record: uid, user name and the session cookie
        Writer rec = new Writer();
        rec.pushInt(1);
        rec.pushInt(REC_UID);
        rec.pushInt(uid);
        rec.pushInt(2);
        rec.pushInt(REC_COOKIE);
        rec.pushBytes32(utf8(cookie));
        rec.pushInt(REC_USERNAME);
        rec.pushBytes32(utf8(username));
        SignalSdkStandIn.postEvent(SVC_LOGIN, OP_USER_RECORD, rec.g());
    }

    /**
     * PacketProtocol.LoginRequest: result, count, anonymous flag, message.
     */
    private void sendLoginResult(int result, boolean anonymousLogin) {
        Writer out = new Writer();
        out.pushInt(result);
        out.pushInt(0);
        out.pushBool(anonymousLogin);
        out.pushBytes32(new byte[0]);
        SignalSdkStandIn.postEvent(SVC_LOGIN, OP_LOGIN, out.g());
        if (result == RES_OK) {
            // the service data channel comes up with each login
            Writer state = new Writer();
            state.pushInt(SYNC_STATE);
            state.pushInt(STATE_READY);
            SignalSdkStandIn.postEvent(SVC_DATA, SYNC_STATE, state.g());
        }
    }

    private void logout() {
        SignalSdkStandIn.putRow(0, LOGIN_TABLE, LOGIN_ROW, null);
        uid = 0;
        username = "";
        anonymous = false;
        topSid = 0;
        subSid = 0;
        SignalSdkStandIn.postEvent(SVC_LOGIN, OP_LOGOUT, new byte[0]);
    }

    /**
     * BufferListPacket: enabled, uids, field names. Answered with PacketProtocol.GroupMap, one
     * map of the asked fields per uid the data knows.
     */
    private void queryUsers(Reader in) {
        in.popBool();
        int[] uids = in.popIntArray();
        int n = in.popInt();
        List<String> fields = new ArrayList<String>();
        for (int i = 0; i < n; i++) {
            fields.add(new String(in.popBytes()));
        }
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (int one : uids) {
            Map<String, String> profile = profile(one);
            if (profile != null) {
                found.add(profile);
            }
        }
        sendUserList(found, fields);
    }

    private void sendUserList(List<Map<String, String>> profiles, List<String> fields) {
        Writer out = new Writer();
        out.pushInt(profiles.size());
        for (Map<String, String> profile : profiles) {
            out.pushInt(fields.size());
            for (String field : fields) {
                String value = profile.get(field);
                out.pushString(field);
                out.pushBytes32(utf8(value == null ? "" : value));
            }
        }
        SignalSdkStandIn.postEvent(SVC_LOGIN, OP_USER_LIST, out.g());
    }

    /**
     * The user fields the app asks for (id, yyno, nick, sign, custom_logo, hd_logo_144), from the
     * user of the data, else from the channel the uid presents; null when neither knows the uid.
     * The logo is the last avatar uploaded for the uid, if any.
     */
    Map<String, String> profile(int who) {
        Map<String, String> p = new LinkedHashMap<String, String>();
        JsonObject user = SignalData.user(who);
        JsonObject live = SignalData.channelOf(who);
        if (user == null && live == null) {
            return null;
        }
        p.put("id", String.valueOf(who));
        if (user != null) {
            p.put("yyno", SignalData.str(user, "yyno", String.valueOf(who)));
            p.put("nick", SignalData.str(user, "name", SignalData.str(user, "username", "")));
            p.put("sign", SignalData.str(user, "sign", ""));
            p.put("custom_logo", SignalData.str(user, "avatar", ""));
        } else {
            p.put("yyno", String.valueOf(who));
            p.put("nick", SignalData.str(live, "liveNick", ""));
            p.put("sign", SignalData.str(live, "contentIntro", ""));
            p.put("custom_logo", SignalData.str(live, "livePortait", ""));
        }
        // the last picture uploaded to the avatar server, as that server serves it
        for (JsonObject avatar : SignalData.list("avatars.json")) {
            if (SignalData.num(avatar, "uid", 0) == who) {
                p.put("custom_logo", "http://avatar-upload.example:8080/hdlogo/" + SignalData.str(avatar, "file", ""));
            }
        }
        p.put("hd_logo_144", p.get("custom_logo"));
        Map<String, String> changed = edits.get(who);
        if (changed != null) {
            p.putAll(changed);
        }
        return p;
    }

    /**
     * SparseBytesPacket: {2: nick, 54: sign}. Stored for the logged-in user, who then gets the
     * updated profile as LoginModel's own user list answer.
     */
    private void modifyInfo(Reader in) {
        int n = in.popInt();
        Map<String, String> changed = new HashMap<String, String>();
        for (int i = 0; i < n; i++) {
            short key = in.popShort();
            String value = string(in.popBytes());
            if (key == INFO_NICK) {
                changed.put("nick", value);
            } else if (key == INFO_SIGN) {
                changed.put("sign", value);
            }
        }
        if (uid == 0 || anonymous) {
            return;
        }
        Map<String, String> mine = edits.get(uid);
        if (mine == null) {
            mine = new HashMap<String, String>();
            edits.put(uid, mine);
        }
        mine.putAll(changed);
        Map<String, String> profile = profile(uid);
        if (profile != null) {
            List<Map<String, String>> one = new ArrayList<Map<String, String>>();
            one.add(profile);
            sendUserList(one, new ArrayList<String>(profile.keySet()));
        }
    }

    // --- service 1: channel server ---

    private void onChannelRequest(int reqType, Reader in) {
        switch (reqType) {
            case RequestPackets.PairMapReq.KIND:
                join(in);
                break;
            case RequestPackets.IntRequest4.KIND:
                leave(in);
                break;
            case RequestPackets.IntArrayRequest6.KIND:
                micList(in);
                break;
            default:
                break;
        }
    }

    /**
     * PairMapReq: top channel, sub channel, attributes, then the BaseRequest tail (type, extra).
     * Answered with SubChannelNotify, then the channel's info.
     */
    private void join(Reader in) {
        int sid = in.popInt();
        int sub = in.popInt();
        int n = in.popInt();
        String kick = null;
        for (int i = 0; i < n; i++) {
            int key = in.popInt();
            byte[] value = in.popBytes();
            if (key == ATTR_KICK) {
                kick = string(value);
            }
        }
        // signal.json otherClients[uid]: the account is in a channel on another client, named
        // by its terminal; the join waits (KickNeeded) until it carries that name, which kicks it.
        String other = SignalData.str(SignalData.object("signal.json").getAsJsonObject("otherClients"),
                String.valueOf(uid), null);
        if (uid != 0 && other != null && !kickedOthers.contains(uid)) {
            if (!other.equals(kick)) {
                Writer need = new Writer();
                need.pushBytes32(utf8(other));
                SignalSdkStandIn.postEvent(SVC_CHANNEL, SUB_KICK_NEEDED, need.g());
                return;
            }
            kickedOthers.add(uid);
        }
        JsonObject live = SignalData.channel(sid);
        if (live == null) {
            sendJoinResult(false, JOIN_NO_CHANNEL, sid, 0, 0);
            return;
        }
        if (contains(SignalData.ints(SignalData.object("signal.json"), "lockedChannels"), sid)) {
            sendJoinResult(false, JOIN_LOCKED, sid, 0, 0);
            return;
        }
        int channelSub = (int) SignalData.num(live, "subSid", sid);
        topSid = sid;
        subSid = sub != 0 && sub != sid ? sub : channelSub;
        sendJoinResult(true, RES_OK, sid, sid, subSid);

        // ChannelInfoMessage: one entry, 256 title and 257 sub channel id
        Writer info = new Writer();
        info.pushInt(1);
        info.pushInt(2);
        info.pushInt(256);
        info.pushBytes32(utf8(SignalData.str(live, "liveName", "")));
        info.pushInt(257);
        info.pushBytes32(utf8(String.valueOf(subSid)));
        SignalSdkStandIn.postEvent(SVC_CHANNEL, SUB_CHANNEL_INFO, info.g());

        // No user-enter (10016) of the user's own uid here: the app reads that as the account
        // entering from elsewhere and shows this client as signed out.
    }

    /**
     * ProtoMessages.SubChannelNotify: success, result code, channel asked for, top and sub channel.
     */
    private void sendJoinResult(boolean success, int code, int asked, int top, int sub) {
        Writer out = new Writer();
        out.pushBool(success);
        out.pushInt(code);
        out.pushInt(asked);
        out.pushInt(top);
        out.pushInt(sub);
        SignalSdkStandIn.postEvent(SVC_CHANNEL, SUB_JOIN, out.g());
    }

    private void leave(Reader in) {
        int sid = in.popInt(); // IntRequest4 carries the channel as its type
        if (sid == topSid || sid == 0) {
            topSid = 0;
            subSid = 0;
        }
    }

    /**
     * IntArrayRequest6: the sub channels, enabled, then type (the top channel). The mic queue of
     * the channel (signal.json mics[sid], else its presenter) is stored for YYSdk.queryInfo as a
     * MicPackets.SessMicInfo (header, uids, mode), and a session packet of the mic-list type
     * tells the app to read it.
     */
    private void micList(Reader in) {
        int[] subs = in.popIntArray();
        in.popBool();
        int sid = in.popInt();
        if (sid != topSid || topSid == 0) {
            return;
        }
        int[] mics = SignalData.ints(SignalData.object("signal.json").getAsJsonObject("mics"), String.valueOf(sid));
        if (mics == null) {
            JsonObject live = SignalData.channel(sid);
            int presenter = (int) SignalData.num(live, "liveUid", 0);
            mics = presenter == 0 ? new int[0] : new int[]{presenter};
        }
        Writer body = new Writer();
        body.pushIntArray(mics);
        body.pushInt(0);
        byte[] fields = body.g();
        Writer mic = new Writer();
        mic.pushInt(ByteStreamReader.HEADER_SIZE + fields.length);
        mic.pushInt(SUB_SESSION);
        mic.pushShort((short) RES_OK);
        mic.pushBytesRaw(fields);
        SignalSdkStandIn.putInfo(SVC_CHANNEL, MicPackets.TYPE_MIC, mic.g());

        Writer session = new Writer();
        session.pushInt(SESSION_MIC_LIST);
        session.pushInt(subs.length > 0 ? subs[0] : subSid);
        SignalSdkStandIn.postEvent(SVC_CHANNEL, SUB_SESSION, session.g());
    }

    // --- service 4: service data channel ---

    private void onDataRequest(int reqType, Reader in) {
        switch (reqType) {
            case ServiceDataRequests.AppInfoMessage.COMMAND_ID:
                pubText(in);
                break;
            case ServiceDataRequests.IntListAckMessage.COMMAND_ID:
                subscribe(in);
                break;
            case ServiceDataRequests.ByteBlobMessage.COMMAND_ID:
                int svcType = in.popInt();
                in.popInt();
                in.popInt();
                proxy.onProto(svcType, in.popBytes());
                break;
            default:
                break;
        }
    }

    /**
     * AppInfoMessage: mask, top channel, sub channel, length, text (UTF-16LE), then two blob maps.
     * The text goes back to the sender's channel as a ProtoMessages.PubTextMessage under the
     * sender's nick.
     */
    private void pubText(Reader in) {
        in.popInt();
        int sid = in.popInt();
        in.popInt();
        in.popInt();
        byte[] text = in.popBytes();
        if (topSid == 0 || sid != topSid) {
            return;
        }
        String line;
        try {
            line = new String(text, "UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            return;
        }
        Map<String, String> me = profile(uid);
        String nick = me == null ? username : me.get("nick");
        Writer out = new Writer();
        out.pushInt(uid);
        out.pushBytes32(utf8(nick));
        out.pushBytes32(utf8(line));
        SignalSdkStandIn.postEvent(SVC_CHANNEL, SUB_PUB_TEXT, out.g());
    }

    /**
     * IntListAckMessage: the service types (or mask) asked for; SyncArrayPacket gives them back
     * with result 0 (subscribed) each.
     */
    private void subscribe(Reader in) {
        int[] types = in.popIntArray();
        Writer out = new Writer();
        out.pushInt(SYNC_SUBSCRIBE);
        out.pushIntArray(types);
        out.pushIntArray(new int[types.length]);
        SignalSdkStandIn.postEvent(SVC_DATA, SYNC_SUBSCRIBE, out.g());
    }

    /**
     * Sends a proxy-transmit payload (uri and record) of a service type as SyncBytesPacket.
     */
    void sendProto(int svcType, byte[] payload) {
        Writer out = new Writer();
        out.pushInt(SYNC_DATA);
        out.pushInt(svcType);
        out.pushBytes32(payload);
        SignalSdkStandIn.postEvent(SVC_DATA, SYNC_DATA, out.g());
    }

    // --- helpers ---

    static boolean contains(int[] values, int value) {
        if (values != null) {
            for (int one : values) {
                if (one == value) {
                    return true;
                }
            }
        }
        return false;
    }

    static byte[] utf8(String s) {
        try {
            return (s == null ? "" : s).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }

    static String string(byte[] b) {
        try {
            return new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(b);
        }
    }

    /**
     * Reads a request body in the ByteStreamReader layout the app's packets are written in.
     */
    static class Reader extends ByteStreamReader {
        Reader(byte[] data) {
            load(data);
        }
    }

    /**
     * Writes a reply body with the app's own ProtoRequest layout (little-endian, 16-bit string
     * lengths); g() hands the bytes back.
     */
    static class Writer extends ProtoRequest {
        void pushBytesRaw(byte[] b) {
            for (byte one : b) {
                pushByte(one);
            }
        }
    }
}
