package app.core;

/**
 * Answer of an update check: the server's status code (200 when it answered) and what it said.
 */
public interface CheckListener {
    void onQueryResult(int errorCode, QueryResult result);
}
