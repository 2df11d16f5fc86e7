package app.core;

import com.duowan.biz.game.GameLiveModule;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Reply of an online count query: the count, as plain text or as {"count": n}, becomes the
 * channel's online count.
 */
public class OnlineCountHandler implements HttpClient2.HttpResponseCallback {

    final GameLiveModule module;
    final Long sid;
    final Long subSid;

    public OnlineCountHandler(GameLiveModule module, Long sid, Long subSid) {
        this.module = module;
        this.sid = sid;
        this.subSid = subSid;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
        String text = body == null ? "" : new String(body).trim();
        int count;
        try {
            if (text.startsWith("{")) {
                count = new JSONObject(text).getInt("count");
            } else {
                count = Integer.parseInt(text);
            }
        } catch (Exception e) {
            Logger4.error("GameLiveModule", "online count reply unreadable for %d/%d: %s", sid, subSid, e);
            return;
        }
        AppConfig2.currentSubSid.setValue(Integer.valueOf(count));
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Throwable error) {
        Logger4.error("GameLiveModule", "online count query failed for %d/%d: %d", sid, subSid, statusCode);
    }
}
