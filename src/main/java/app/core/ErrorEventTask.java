package app.core;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports an exception (code, text and the exception's stack trace) of a ReportAgent's session;
 * runs on the agent's task queue.
 */
public class ErrorEventTask extends ErrorMessageTask {

    final Throwable exception;

    public ErrorEventTask(ReportAgent agent, String name, String errorCode, String errorContent, Throwable exception) {
        super(agent, name, errorCode, errorContent, null);
        this.exception = exception;
    }

    @Override
    protected String trace() {
        StringWriter trace = new StringWriter();
        exception.printStackTrace(new PrintWriter(trace));
        return trace.toString();
    }
}
