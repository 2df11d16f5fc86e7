package app.core;

import android.content.Context;

/**
 * Ends a ReportAgent's session when no page has been active for DELAY_SECONDS: the next page
 * start begins a new one.
 */
public class SessionTimeoutTimer extends DelayedReporter {

    final ReportAgent agent;

    public SessionTimeoutTimer(ReportAgent agent, Context context) {
        super(context);
        this.agent = agent;
    }

    @Override
    public void onTick() {
        Logger3.debug("session timeout");
        agent.sessionExpired = true;
    }
}
