// Stand-in for the Umeng feedback conversation (com.umeng.fb), which no registry serves. Without
// the feedback server there is nothing to sync: fetchReplies reports no sent and no new replies
// on the main thread.
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.List;

public class FeedbackManager {

    public interface FeedbackCallback {
        void onReceiveDevReply(List<DevReply> list);

        void onSendUserReply(List<Reply> list);
    }

    private final Context context;

    FeedbackManager(Context context) {
        this.context = context;
    }

    public void fetchReplies(final FeedbackCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSendUserReply(new ArrayList<Reply>());
                    callback.onReceiveDevReply(new ArrayList<DevReply>());
                }
            }
        });
    }
}
