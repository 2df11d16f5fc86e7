/*
 * A table identified by an integer id whose parts are opened as row sets.
 */
package app.core;

public interface Table {

    int getId();

    RowSet openRows(int partID);

}
