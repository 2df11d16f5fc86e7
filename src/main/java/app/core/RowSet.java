/*
 * Access to one part of a table: a single row by key, or all of its rows.
 */
package app.core;

import java.util.List;

public interface RowSet {

    Row getRow(int key);

    List<Row> getAllRows();
}
