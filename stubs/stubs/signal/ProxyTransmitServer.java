// Stand-in for the business services reached by proxy-transmit through the signalling SDK's
// service data channel (subscriptions, props, beans, card package; bets go on to GamblingServer, activity
// tasks to ActivityServer), which can't be had here. SignalServer hands it each payload the
// app's ProxyTransmitModule.sendProto wrote (the record's uri, then the record in the
// app.core.Messages2 layout); answers are app.core.Messages2 records written with the app's
// ProtoWriter and sent back as SyncBytesPacket data of the same service type. Fans counts,
// balances and prop prices come from SignalData; subscriptions and spending are kept here.
package stubs.signal;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.ExtraProtocol;
import app.core.Messages2;
import app.core.ProtoIntValue;
import app.core.ProtoReader;
import app.core.ProtoWriter;
import app.core.ProtocolKeyType;
import app.core.ProtocolWritable;
import app.core.StatusCode;

public class ProxyTransmitServer {

    /** the service types of the records answered here */
    static final int SVC_GAME_LIVE = 10058;

    /** GameResponseCode */
    static final int RESP_OK = 0;
    static final int RESP_PARAM_ERR = 11;

    /** GamePayRespCode */
    static final int PAY_OK = 0;
    static final int PAY_NOT_ENOUGH_MONEY = 3;
    static final int PAY_INFO_RETURN = 7;
    static final int PAY_INVALID_TYPE = 8;

    /** RefCountRecord actions */
    static final int ACTION_SUBSCRIBE = 1;
    static final int ACTION_UNSUBSCRIBE = 2;

    private final SignalServer server;
    private final GamblingServer gambling;
    private final ActivityServer activity;

    /** presenter uid -> the uids that subscribed in this session */
    private final Map<Integer, Set<Integer>> subscribers = new HashMap<Integer, Set<Integer>>();
    /** presenter uid -> the uids that unsubscribed in this session */
    private final Map<Integer, Set<Integer>> unsubscribers = new HashMap<Integer, Set<Integer>>();
    /** uid -> beans spent in this session */
    private final Map<Integer, Long> spent = new HashMap<Integer, Long>();

    public ProxyTransmitServer(SignalServer server) {
        this.server = server;
        this.gambling = new GamblingServer(server, this);
        this.activity = new ActivityServer(server, this);
    }

    void onProto(int svcType, byte[] payload) {
        ProtoReader in = new ProtoReader(payload);
        int uri = in.readIntValue().intValue();
        switch (uri) {
            case Messages2.ExtraHeader.TYPE_ID:
                onChannelReady(svcType);
                break;
            case Messages2.RefCountRecord.TYPE_ID:
                Messages2.RefCountRecord sub = new Messages2.RefCountRecord();
                sub.readFrom(in);
                onSubscribe(svcType, sub);
                break;
            case ExtraProtocol.AmountExtra.TYPE_ID:
                ExtraProtocol.AmountExtra query = new ExtraProtocol.AmountExtra();
                query.readFrom(in);
                onUserBeans(svcType, query);
                break;
            case Messages2.AmountHeader.TYPE_ID:
                onCardPackage(svcType);
                break;
            case Messages2.FullProfile.TYPE_ID:
                // FullProfile has no readFrom (it throws); its fields are read in writeTo's order.
                onSendItem(svcType, in);
                break;
            default:
                if (svcType == GamblingServer.SVC_GAMBLING) {
                    gambling.onProto(uri, in);
                } else if (svcType == ActivityServer.SVC_ACTIVITY) {
                    activity.onProto(uri, in);
                }
                break;
        }
    }

    /**
     * ExtraHeader, sent to each service when the user joined a channel: the game service answers
     * with its ready confirmation and the presenter's subscriber count (TwoFieldRecord: presenter uid, count), the betting
     * service with the channel's games.
     */
    private void onChannelReady(int svcType) {
        if (svcType == GamblingServer.SVC_GAMBLING) {
            gambling.onChannelReady();
            return;
        }
        if (svcType != SVC_GAME_LIVE || server.getTopSid() == 0) {
            return;
        }
        // the channel's game app confirms the client's init (CountRecord, count 1)
        Messages2.CountRecord ready = new Messages2.CountRecord();
        ready.count = new ProtoIntValue(1);
        send(svcType, Messages2.CountRecord.TYPE_ID, ready);
        JsonObject live = SignalData.channel(server.getTopSid());
        int presenter = (int) SignalData.num(live, "liveUid", 0);
        if (presenter == 0) {
            return;
        }
        sendCount(svcType, presenter);
        sendCard(svcType, presenter, live);
    }

    /**
     * The presenter's card for the viewer (NamedVersion: id the presenter, name the card's JSON
     * as Json.PersonalCardInfo reads it): the presenter's uid, portrait file, subscriber count
     * and certification (users.json certified), and whether the viewer subscribed (-1 for an
     * anonymous viewer, who has no subscriptions).
     */
    private void sendCard(int svcType, int presenter, JsonObject live) {
        int uid = server.getUid();
        String portrait = SignalData.str(live, "livePortait", "");
        JsonObject card = new JsonObject();
        card.addProperty("uid", presenter);
        card.addProperty("url", portrait.substring(portrait.lastIndexOf('/') + 1));
        card.addProperty("subscribeCount", fansCount(presenter));
        card.addProperty("isCertified", SignalData.num(SignalData.user(presenter), "certified", 0));
        Set<Integer> added = subscribers.get(presenter);
        JsonObject subscribe = new JsonObject();
        subscribe.addProperty("isSubscribe", uid == 0 ? -1 : added != null && added.contains(uid) ? 1 : 0);
        JsonObject info = new JsonObject();
        info.add("cardInfo", card);
        info.add("subscribeInfo", subscribe);
        Messages2.NamedVersion res = new Messages2.NamedVersion();
        res.responseCode = new StatusCode(RESP_OK);
        res.id = new ProtoIntValue(presenter);
        res.version = new ProtoIntValue(0);
        res.name = info.toString();
        send(svcType, Messages2.NamedVersion.TYPE_ID, res);
    }

    private void sendCount(int svcType, int presenter) {
        Messages2.TwoFieldRecord count = new Messages2.TwoFieldRecord();
        count.responseCode = new StatusCode(RESP_OK);
        count.first = new ProtoIntValue(presenter);
        count.second = new ProtoIntValue(fansCount(presenter));
        send(svcType, Messages2.TwoFieldRecord.TYPE_ID, count);
    }

    /**
     * The presenter's fans in the data (users.json fans, else hosts.json fansCount), with this
     * session's subscriptions added and unsubscriptions taken off.
     */
    int fansCount(int presenter) {
        JsonObject user = SignalData.user(presenter);
        long base = SignalData.num(user, "fans", -1);
        if (base < 0) {
            base = SignalData.num(SignalData.find(SignalData.list("hosts.json"), "uid", presenter), "fansCount", 0);
        }
        Set<Integer> added = subscribers.get(presenter);
        Set<Integer> removed = unsubscribers.get(presenter);
        long n = base + (added == null ? 0 : added.size()) - (removed == null ? 0 : removed.size());
        return (int) Math.max(0, n);
    }

    /**
     * AmountExtra (value: the app id): the user's beans as a QuadExtRecord (first the app id,
     * second white beans, third green beans, fourth green beans held elsewhere: none here).
     */
    private void onUserBeans(int svcType, ExtraProtocol.AmountExtra query) {
        int uid = server.getUid();
        ExtraProtocol.QuadExtRecord res = new ExtraProtocol.QuadExtRecord();
        res.responseCode = new StatusCode(uid == 0 ? RESP_PARAM_ERR : RESP_OK);
        res.first = query.value;
        res.second = new ProtoIntValue(Math.max(0, gambling.beans(uid, GamblingServer.BET_WHITE)));
        res.third = new ProtoIntValue(Math.max(0, gambling.beans(uid, GamblingServer.BET_GREEN)));
        res.fourth = new ProtoIntValue(0);
        send(svcType, ExtraProtocol.QuadExtRecord.TYPE_ID, res);
    }

    /**
     * AmountHeader: the user's card package, answered with a NestedRecord of the user's green
     * and white beans.
     */
    private void onCardPackage(int svcType) {
        int uid = server.getUid();
        Messages2.NestedRecord res = new Messages2.NestedRecord();
        res.responseCode = new StatusCode(uid == 0 ? RESP_PARAM_ERR : RESP_OK);
        res.nested = new Messages2.PairValue();
        res.nested.green = new ProtoIntValue(Math.max(0, gambling.beans(uid, GamblingServer.BET_GREEN)));
        res.nested.white = new ProtoIntValue(Math.max(0, gambling.beans(uid, GamblingServer.BET_WHITE)));
        send(svcType, Messages2.NestedRecord.TYPE_ID, res);
    }

    /**
     * RefCountRecord: action 1 subscribes, 2 unsubscribes the presenter. Answered with RefRecord
     * (reference: the action done), then the new subscriber count.
     */
    private void onSubscribe(int svcType, Messages2.RefCountRecord sub) {
        int uid = server.getUid();
        int presenter = sub.presenterUid.intValue();
        int action = sub.action.intValue();
        Messages2.RefRecord res = new Messages2.RefRecord();
        if (uid == 0 || presenter == 0 || (action != ACTION_SUBSCRIBE && action != ACTION_UNSUBSCRIBE)) {
            res.responseCode = new StatusCode(RESP_PARAM_ERR);
            res.reference = new ProtocolKeyType(0);
            send(svcType, Messages2.RefRecord.TYPE_ID, res);
            return;
        }
        Set<Integer> added = set(subscribers, presenter);
        Set<Integer> removed = set(unsubscribers, presenter);
        if (action == ACTION_SUBSCRIBE) {
            if (!removed.remove(uid)) {
                added.add(uid);
            }
        } else {
            if (!added.remove(uid)) {
                removed.add(uid);
            }
        }
        res.responseCode = new StatusCode(RESP_OK);
        res.reference = new ProtocolKeyType(action);
        send(svcType, Messages2.RefRecord.TYPE_ID, res);
        sendCount(svcType, presenter);
    }

    /**
     * FullProfile: amount, confirm, itemType, itemCount, presenterUid, uid, requestId, orderId,
     * password, topSid, presenterName, payType, rank, rating, points, webToken, tags, motto, bio.
     * The prop's price is signal.json gifts[itemType].price; the sender's beans are balances.json
     * goldBeans less what this session spent. Answered with MixedKeyRecord (uid: the item type,
     * appId: the count, key: the pay code, nonce: the order id); a prop given goes to the channel
     * as MixedFieldRecord (amount: the sender's uid, name: the prop's name, icon: the sender's nick,
     * which the app's message board shows as the sender).
     */
    private void onSendItem(int svcType, ProtoReader in) {
        in.readIntValue();
        int confirm = in.readIntValue().intValue();
        int itemType = in.readIntValue().intValue();
        int count = in.readIntValue().intValue();
        int presenter = in.readIntValue().intValue();
        in.readIntValue();
        in.readBytes();
        String orderId = SignalServer.string(in.readBytes());

        int uid = server.getUid();
        JsonObject gift = SignalData.section("gifts", String.valueOf(itemType));
        Messages2.MixedKeyRecord res = new Messages2.MixedKeyRecord();
        res.uid = new ProtoIntValue(itemType);
        res.appId = new ProtoIntValue(count);
        res.nonce = orderId;
        res.signature = "";
        res.clientVersion = orderId;
        res.fourthText = "";
        if (uid == 0 || gift == null || count <= 0 || presenter == 0) {
            res.responseCode = new StatusCode(gift == null ? RESP_OK : RESP_PARAM_ERR);
            res.key = new ProtocolKeyType(PAY_INVALID_TYPE);
            send(svcType, Messages2.MixedKeyRecord.TYPE_ID, res);
            return;
        }
        long cost = SignalData.num(gift, "price", 0) * count;
        res.responseCode = new StatusCode(RESP_OK);
        if (confirm != 0 && cost > 0) {
            res.key = new ProtocolKeyType(PAY_INFO_RETURN);
            send(svcType, Messages2.MixedKeyRecord.TYPE_ID, res);
            return;
        }
        if (cost > balance(uid)) {
            res.key = new ProtocolKeyType(PAY_NOT_ENOUGH_MONEY);
            send(svcType, Messages2.MixedKeyRecord.TYPE_ID, res);
            return;
        }
        Long before = spent.get(uid);
        spent.put(uid, (before == null ? 0 : before.longValue()) + cost);
        res.appId = new ProtoIntValue(0);
        res.key = new ProtocolKeyType(PAY_OK);
        send(svcType, Messages2.MixedKeyRecord.TYPE_ID, res);

        Map<String, String> me = server.profile(uid);
        Messages2.MixedFieldRecord given = new Messages2.MixedFieldRecord();
        given.amount = new ProtoIntValue(uid);
        given.itemType = new ProtoIntValue(itemType);
        given.name = SignalData.str(gift, "name", "");
        given.count = new ProtoIntValue(count);
        given.flag = new ProtoIntValue(0);
        given.description = SignalData.str(gift, "description", SignalData.str(gift, "name", ""));
        given.limit = new ProtoIntValue((int) SignalData.num(gift, "limit", 0));
        given.icon = me == null ? "" : me.get("nick");
        send(svcType, Messages2.MixedFieldRecord.TYPE_ID, given);
    }

    /**
     * The user's green beans: balances.json goldBeans (by yyuid) less this session's spending.
     */
    long balance(int uid) {
        JsonObject row = SignalData.find(SignalData.list("balances.json"), "yyuid", uid);
        Long used = spent.get(uid);
        return SignalData.num(row, "goldBeans", 0) - (used == null ? 0 : used.longValue());
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> map, int key) {
        Set<Integer> s = map.get(key);
        if (s == null) {
            s = new HashSet<Integer>();
            map.put(key, s);
        }
        return s;
    }

    /**
     * A payload as ProxyTransmitModule reads it: the uri, then the record.
     */
    void send(int svcType, int uri, ProtocolWritable record) {
        ProtoWriter out = new ProtoWriter();
        out.writeValue(new ProtoIntValue(uri));
        out.write(record);
        server.sendProto(svcType, out.toByteArray());
    }
}
