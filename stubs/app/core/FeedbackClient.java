// Stand-in for the Umeng feedback agent (com.umeng.fb), which no registry serves: it holds the
// conversation with the developers (FeedbackManager), whose replies come from the feedback server.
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
