package app.core;

/**
 * Answer of an update query: the patch note of the newer version, empty when there is none.
 */
public class QueryResult {
    private final String note;

    public QueryResult(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }
}
