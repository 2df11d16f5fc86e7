// Stand-in for the betting service (service type 30091) reached by proxy-transmit, which can't be
// had here. ProxyTransmitServer hands it the requests of GameLiveGamblingModule (bets, queries of
// the user's bets and of a pool's rest), read with the app's app.core.MessageTypes records; it
// answers with those records. The games of a channel are signal.json gambles[sid]: {id, name,
// betType (1 white, 2 green beans), status, entries: [{id, label, odds (in tenths), pool}]};
// beans are balances.json goldBeans (green) and silverBeans (white). Bets taken
// and pools used are kept here.
package stubs.signal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.MessageTypes;
import app.core.ProtoIntValue;
import app.core.ProtoReader;
import app.core.StatusCode;

public class GamblingServer {

    static final int SVC_GAMBLING = 30091;

    /** GameResponseCode */
    static final int RESP_OK = 0;
    static final int RESP_PARAM_ERR = 11;
    static final int RESP_NOT_ENOUGH_MONEY = 12;
    static final int RESP_BET_CLOSE = 14;
    static final int RESP_NOT_ENOUGH_WHITE_BEAN = 18;

    static final int BET_WHITE = 1;
    static final int BET_GREEN = 2;
    static final int STATUS_PLAYING = 1;

    private final SignalServer server;
    private final ProxyTransmitServer proxy;

    /** entry id -> amount the pools took in this session */
    private final Map<Integer, Long> taken = new HashMap<Integer, Long>();
    /** the bets taken in this session, in order */
    private final List<Bet> bets = new ArrayList<Bet>();

    static class Bet {
        int uid;
        int entryId;
        String label;
        String game;
        int betType;
        int odds;
        long amount;
    }

    public GamblingServer(SignalServer server, ProxyTransmitServer proxy) {
        this.server = server;
        this.proxy = proxy;
    }

    void onProto(int uri, ProtoReader in) {
        switch (uri) {
            case MessageTypes.Transfer.typeId:
                MessageTypes.Transfer bet = new MessageTypes.Transfer();
                bet.readFrom(in);
                onBet(bet);
                break;
            case MessageTypes.Notice.typeId:
                onQueryMyBets();
                break;
            case MessageTypes.Slot.typeId:
                MessageTypes.Slot slot = new MessageTypes.Slot();
                slot.readFrom(in);
                onQueryRest(slot);
                break;
            default:
                break;
        }
    }

    /**
     * The channel's games, sent as a Catalog when the user joined the channel.
     */
    void onChannelReady() {
        JsonArray games = games();
        if (games == null) {
            return;
        }
        MessageTypes.Group group = new MessageTypes.Group();
        for (JsonElement g : games) {
            JsonObject game = g.getAsJsonObject();
            MessageTypes.Unit unit = new MessageTypes.Unit();
            unit.unitId = value(SignalData.num(game, "id", 0));
            unit.ownerId = value(SignalData.num(game, "status", STATUS_PLAYING));
            unit.level = value(0);
            unit.name = SignalData.str(game, "name", "");
            unit.state = value(0);
            unit.tag = "";
            for (JsonObject entry : entries(game)) {
                MessageTypes.Component c = new MessageTypes.Component();
                int id = (int) SignalData.num(entry, "id", 0);
                c.componentId = value(id);
                c.kind = SignalData.str(entry, "label", "");
                c.value = value(SignalData.num(entry, "odds", 10));
                c.extra = value(rest(entry));
                unit.slots.add(c);
            }
            unit.hp = value(0);
            unit.mp = value(0);
            unit.attack = value(0);
            unit.defense = value(0);
            unit.speed = value(SignalData.num(game, "betType", BET_WHITE));
            group.units.add(unit);
        }
        MessageTypes.Catalog catalog = new MessageTypes.Catalog();
        catalog.entries.add(group);
        proxy.send(SVC_GAMBLING, MessageTypes.Catalog.typeId, catalog);
    }

    /**
     * Transfer: source the entry bet on, destination the odds asked (tenths), amount the beans.
     * Answered with a Formation: leader the bet type, left the odds, right the amount, center
     * what the amount exceeds the pool's rest by (0 when taken), reserve the odds the rest takes.
     */
    private void onBet(MessageTypes.Transfer req) {
        int uid = server.getUid();
        int entryId = req.source.intValue();
        long amount = req.amount.getLongValue();
        JsonObject game = null;
        JsonObject entry = null;
        JsonArray games = games();
        if (games != null) {
            for (JsonElement g : games) {
                for (JsonObject e : entries(g.getAsJsonObject())) {
                    if (SignalData.num(e, "id", 0) == entryId) {
                        game = g.getAsJsonObject();
                        entry = e;
                    }
                }
            }
        }
        MessageTypes.Formation res = new MessageTypes.Formation();
        res.leader = value(SignalData.num(game, "betType", BET_WHITE));
        res.left = value(SignalData.num(entry, "odds", 0));
        res.right = value(amount);
        res.center = value(0);
        res.reserve = res.left;
        int code = RESP_OK;
        if (uid == 0 || entry == null || amount <= 0) {
            code = RESP_PARAM_ERR;
        } else if (SignalData.num(game, "status", STATUS_PLAYING) != STATUS_PLAYING) {
            code = RESP_BET_CLOSE;
        } else if (amount > beans(uid, res.leader.intValue())) {
            code = res.leader.intValue() == BET_WHITE ? RESP_NOT_ENOUGH_WHITE_BEAN : RESP_NOT_ENOUGH_MONEY;
        } else if (amount > rest(entry)) {
            res.center = value(amount - rest(entry));
        } else {
            Long before = taken.get(entryId);
            taken.put(entryId, (before == null ? 0 : before.longValue()) + amount);
            Bet bet = new Bet();
            bet.uid = uid;
            bet.entryId = entryId;
            bet.label = SignalData.str(entry, "label", "");
            bet.game = SignalData.str(game, "name", "");
            bet.betType = res.leader.intValue();
            bet.odds = res.left.intValue();
            bet.amount = amount;
            bets.add(bet);
        }
        res.responseCode = new StatusCode(code);
        proxy.send(SVC_GAMBLING, MessageTypes.Formation.typeId, res);
    }

    /**
     * Notice: the user's bets of this session, as a Roster of Items (price the bet type,
     * durability the amount, icon the entry's label, description the game's name).
     */
    private void onQueryMyBets() {
        int uid = server.getUid();
        MessageTypes.Roster res = new MessageTypes.Roster();
        res.responseCode = new StatusCode(uid == 0 ? RESP_PARAM_ERR : RESP_OK);
        for (Bet bet : bets) {
            if (bet.uid != uid) {
                continue;
            }
            MessageTypes.Item item = new MessageTypes.Item();
            item.itemId = value(bet.entryId);
            item.name = bet.label;
            item.quantity = value(1);
            item.price = value(bet.betType);
            item.level = value(0);
            item.durability = value(bet.amount);
            item.rarity = value(bet.odds);
            item.owner = value(uid);
            item.icon = bet.label;
            item.description = bet.game;
            res.entries.add(item);
        }
        res.startTime = value(0);
        res.endTime = value(0);
        proxy.send(SVC_GAMBLING, MessageTypes.Roster.typeId, res);
    }

    /**
     * Slot: the entry and its odds; answered with a Mail (sender the entry, receiver the odds,
     * content the pool's rest).
     */
    private void onQueryRest(MessageTypes.Slot req) {
        JsonObject entry = null;
        JsonArray games = games();
        if (games != null) {
            for (JsonElement g : games) {
                for (JsonObject e : entries(g.getAsJsonObject())) {
                    if (SignalData.num(e, "id", 0) == req.index.intValue()) {
                        entry = e;
                    }
                }
            }
        }
        MessageTypes.Mail res = new MessageTypes.Mail();
        res.responseCode = new StatusCode(entry == null ? RESP_PARAM_ERR : RESP_OK);
        res.sender = req.index;
        res.receiver = value(SignalData.num(entry, "odds", 0));
        res.content = value(entry == null ? 0 : rest(entry));
        proxy.send(SVC_GAMBLING, MessageTypes.Mail.typeId, res);
    }

    private JsonArray games() {
        if (server.getTopSid() == 0) {
            return null;
        }
        JsonElement all = SignalData.object("signal.json").get("gambles");
        if (all == null || !all.isJsonObject()) {
            return null;
        }
        JsonElement games = all.getAsJsonObject().get(String.valueOf(server.getTopSid()));
        return games != null && games.isJsonArray() ? games.getAsJsonArray() : null;
    }

    private static List<JsonObject> entries(JsonObject game) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonElement e = game == null ? null : game.get("entries");
        if (e != null && e.isJsonArray()) {
            for (JsonElement one : e.getAsJsonArray()) {
                out.add(one.getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * What the entry's pool still takes.
     */
    private long rest(JsonObject entry) {
        Long used = taken.get((int) SignalData.num(entry, "id", 0));
        return Math.max(0, SignalData.num(entry, "pool", 0) - (used == null ? 0 : used.longValue()));
    }

    /**
     * The user's beans of the bet type, less what the user bet and gave in this session.
     */
    long beans(int uid, int betType) {
        long used = 0;
        for (Bet bet : bets) {
            if (bet.uid == uid && bet.betType == betType) {
                used += bet.amount;
            }
        }
        if (betType == BET_WHITE) {
            JsonObject row = SignalData.find(SignalData.list("balances.json"), "yyuid", uid);
            return SignalData.num(row, "silverBeans", 0) - used;
        }
        return proxy.balance(uid) - used;
    }

    private static ProtoIntValue value(long v) {
        return new ProtoIntValue(v);
    }
}
