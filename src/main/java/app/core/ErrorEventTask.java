package app.core;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports an exception (code, text and the exception's stack trace) of a ReportAgent's session;
 * runs on the agent's task queue.
 */
public class ErrorEventTask implements Runnable {

    final ReportAgent agent;
    final String name;
    final String errorCode;
    final String errorContent;
    final Throwable exception;

    public ErrorEventTask(ReportAgent agent, String name, String errorCode, String errorContent, Throwable exception) {
        this.agent = agent;
        this.name = name;
        this.errorCode = errorCode;
        this.errorContent = errorContent;
        this.exception = exception;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        StringWriter trace = new StringWriter();
        exception.printStackTrace(new PrintWriter(trace));
        ReportProtocol.ReportEvent event = ReportManager2.buildEventMessage(agent.session, agent.appContext, errorCode,
                errorContent, 0L, 0, new KeyValue(ReportConstants.ERROR_CODE_KEY, errorCode),
                new KeyValue(ReportConstants.CONTENT_KEY, trace.toString()));
        ReportManager2.report(agent.session, event);
    }
}
