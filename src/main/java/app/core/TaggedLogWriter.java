package app.core;

public interface TaggedLogWriter {
    public void verbose(String tag, String msg);

    void verboseWithException(String tag, String msg, Throwable e);

    public void debug(String tag, String msg);

    public void info(String tag, String msg);

    public void warn(String tag, String msg);

    public void error(String tag, String msg);
}
