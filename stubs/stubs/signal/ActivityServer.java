// Stand-in for the dynamic activity service (service type 50017) reached by proxy-transmit, which
// can't be had here. ProxyTransmitServer hands it the requests of DynamicActivityModel (and the
// treasure box's count and open requests of GameLiveGetPresentModule), read with
// the app's app.core.DynamicActivityMessages records: an anti-code query is answered with a fresh code, and
// the ready and task-finished requests, which must carry a code it gave out, with the tasks of
// the activities asked for (signal.json tasks: {activity_id, task_id, task_type, occasion_task,
// info}, as JSON text) less those the user finished in this session.
package stubs.signal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import app.core.Messages2;
import app.core.ProtoIntValue;
import app.core.DynamicActivityMessages;
import app.core.ProtoReader;
import app.core.StatusCode;

public class ActivityServer {

    static final int SVC_ACTIVITY = 50017;

    /** GameResponseCode */
    static final int RESP_OK = 0;
    static final int RESP_PERMISSION_DENIED = 1;
    /** treasure box: the day's chances are used up */
    static final int RESP_TODAY_USED = 2;
    /** GameItemType.WhiteBean */
    static final int ITEM_WHITE_BEAN = 8;

    private final SignalServer server;
    private final ProxyTransmitServer proxy;

    /** codes given out and not used yet */
    private final Set<String> codes = new HashSet<String>();
    /** "uid:activity:task" of the tasks finished in this session */
    private final Set<String> finished = new HashSet<String>();
    /** uid -> treasure boxes opened in this session */
    private final java.util.Map<Integer, Integer> presents = new java.util.HashMap<Integer, Integer>();
    /** the activities the app asked for */
    private final Set<Integer> activities = new HashSet<Integer>();

    public ActivityServer(SignalServer server, ProxyTransmitServer proxy) {
        this.server = server;
        this.proxy = proxy;
    }

    /**
     * true when the uri is one of this service's requests, which it then answers.
     */
    boolean onProto(int uri, ProtoReader in) {
        switch (uri) {
            case DynamicActivityMessages.EmptyMessage.TYPE_ID:
                DynamicActivityMessages.RawBytesMessage code = new DynamicActivityMessages.RawBytesMessage();
                String issued = UUID.randomUUID().toString();
                codes.add(issued);
                code.responseCode = new StatusCode(RESP_OK);
                code.bytes = SignalServer.utf8(issued);
                proxy.send(SVC_ACTIVITY, DynamicActivityMessages.RawBytesMessage.TYPE_ID, code);
                return true;
            case DynamicActivityMessages.CollectionMessage.TYPE_ID:
                DynamicActivityMessages.CollectionMessage ready = new DynamicActivityMessages.CollectionMessage();
                ready.readFrom(in);
                if (!codes.remove(SignalServer.string(ready.payload))) {
                    sendTasks(RESP_PERMISSION_DENIED, "");
                    return true;
                }
                activities.clear();
                for (ProtoIntValue id : ready.items) {
                    activities.add(id.intValue());
                }
                sendTasks(RESP_OK, tasks().toString());
                return true;
            case DynamicActivityMessages.KeyedTextMessage.TYPE_ID:
                DynamicActivityMessages.KeyedTextMessage done = new DynamicActivityMessages.KeyedTextMessage();
                done.readFrom(in);
                if (!codes.remove(SignalServer.string(done.payload))) {
                    return true;
                }
                JsonElement task = parse(done.keyTwo);
                if (task != null && task.isJsonObject()) {
                    finished.add(key(task.getAsJsonObject()));
                }
                JsonArray left = tasks();
                // The tasks left replace the app's; with none left there is nothing to send.
                if (left.size() > 0) {
                    sendTasks(RESP_OK, left.toString());
                }
                return true;
            case Messages2.ExtraRecord.TYPE_ID:
                // the user's treasure box chances: QuadRecord (uid, 1: counted, total, used)
                Messages2.QuadRecord count = new Messages2.QuadRecord();
                count.responseCode = new StatusCode(RESP_OK);
                count.first = new ProtoIntValue(server.getUid());
                count.second = new ProtoIntValue(1);
                count.third = new ProtoIntValue(presentTotal());
                count.fourth = new ProtoIntValue(presentsTaken(server.getUid()));
                proxy.send(SVC_ACTIVITY, Messages2.QuadRecord.TYPE_ID, count);
                return true;
            case Messages2.AmountRecord.TYPE_ID:
                // a treasure box opened: DetailRecord with the beans given as JSON, or code 2
                // when the day's chances are used up
                Messages2.DetailRecord present = new Messages2.DetailRecord();
                int uid = server.getUid();
                int taken = presentsTaken(uid);
                present.label = "";
                if (taken >= presentTotal()) {
                    present.responseCode = new StatusCode(RESP_TODAY_USED);
                } else {
                    presents.put(uid, taken + 1);
                    present.responseCode = new StatusCode(RESP_OK);
                    present.label = "{\"item_type\":\"" + ITEM_WHITE_BEAN + "\",\"times\":\"1\"}";
                }
                present.kind = new ProtoIntValue(0);
                present.min = new ProtoIntValue(0);
                present.max = new ProtoIntValue(0);
                present.step = new ProtoIntValue(0);
                present.extra = new ProtoIntValue(0);
                proxy.send(SVC_ACTIVITY, Messages2.DetailRecord.TYPE_ID, present);
                return true;
            default:
                return false;
        }
    }

    /** signal.json presentsPerDay: the treasure boxes a user may open a day (3 when absent). */
    private static int presentTotal() {
        return (int) SignalData.num(SignalData.object("signal.json"), "presentsPerDay", 3);
    }

    private int presentsTaken(int uid) {
        Integer n = presents.get(uid);
        return n == null ? 0 : n.intValue();
    }

    private void sendTasks(int code, String text) {
        DynamicActivityMessages.TextMessage res = new DynamicActivityMessages.TextMessage();
        res.responseCode = new StatusCode(code);
        res.text = text;
        proxy.send(SVC_ACTIVITY, DynamicActivityMessages.TextMessage.TYPE_ID, res);
    }

    /**
     * signal.json's tasks of the activities asked for that the user has not finished.
     */
    private JsonArray tasks() {
        JsonArray out = new JsonArray();
        JsonElement all = SignalData.object("signal.json").get("tasks");
        if (all == null || !all.isJsonArray()) {
            return out;
        }
        for (JsonElement e : all.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject task = e.getAsJsonObject();
            if (activities.contains((int) SignalData.num(task, "activity_id", 0)) && !finished.contains(key(task))) {
                out.add(task);
            }
        }
        return out;
    }

    private String key(JsonObject task) {
        return server.getUid() + ":" + SignalData.num(task, "activity_id", 0) + ":" + SignalData.num(task, "task_id", 0);
    }

    private static JsonElement parse(String json) {
        try {
            return json == null ? null : JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
