// Stand-in for the Umeng feedback agent (com.umeng.fb), which no registry serves. It reaches no
// feedback server: its conversation holds no replies.
package app.core;

import android.content.Context;

public class FeedbackClient {

    private final FeedbackManager session;

    public FeedbackClient(Context context) {
        session = new FeedbackManager(context);
    }

    /**
     * The default conversation with the developers.
     */
    public FeedbackManager getSession() {
        return session;
    }
}
