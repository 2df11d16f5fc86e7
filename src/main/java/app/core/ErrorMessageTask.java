package app.core;

/**
 * Reports an error (code, text and stack trace as given) of a ReportAgent's session; runs on
 * the agent's task queue.
 */
public class ErrorMessageTask implements Runnable {

    final ReportAgent agent;
    final String name;
    final String errorCode;
    final String errorContent;
    final String stacktrace;

    public ErrorMessageTask(ReportAgent agent, String name, String errorCode, String errorContent, String stacktrace) {
        this.agent = agent;
        this.name = name;
        this.errorCode = errorCode;
        this.errorContent = errorContent;
        this.stacktrace = stacktrace;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        ReportProtocol.ReportEvent event = ReportManager2.buildEventMessage(agent.session, agent.appContext, errorCode,
                errorContent, 0L, 0, new KeyValue(ReportConstants.ERROR_CODE_KEY, errorCode),
                new KeyValue(ReportConstants.CONTENT_KEY, trace()));
        ReportManager2.report(agent.session, event);
    }

    /** The reported stack trace, made on the task queue. */
    protected String trace() {
        return stacktrace == null ? "" : stacktrace;
    }
}
