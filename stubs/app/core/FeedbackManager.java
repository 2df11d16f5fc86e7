// Stand-in for the Umeng feedback conversation (com.umeng.fb), which no registry serves. fetchReplies
// asks the feedback server (the web stand-in's GET http://feedback.example/replies, answering
// {"replies": [{"content": ...}]}) for the developers' replies and reports them on the main thread;
// the user's own replies are all sent already.
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.model.Reply;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackManager {

    private static final String REPLIES_URL = "http://feedback.example/replies";

    public interface FeedbackCallback {
        void onReceiveDevReply(List<DevReply> list);

        void onSendUserReply(List<Reply> list);
    }

    private final Context context;

    FeedbackManager(Context context) {
        this.context = context;
    }

    public void fetchReplies(final FeedbackCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<DevReply> replies = new ArrayList<DevReply>();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(REPLIES_URL).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        in.close();
                        JSONArray list = new JSONObject(out.toString("UTF-8")).optJSONArray("replies");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            replies.add(new DevReply(list.getJSONObject(i).optString("content")));
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    android.util.Log.w("FeedbackManager", "fetch replies failed: " + e);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSendUserReply(new ArrayList<Reply>());
                            callback.onReceiveDevReply(replies);
                        }
                    }
                });
            }
        }, "feedback-replies").start();
    }
}
