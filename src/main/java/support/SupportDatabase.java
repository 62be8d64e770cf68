/*
 * Lists the database calls on offer: the path, closing, and queries by plain SQL or by a
 * SupportQuery.
 */
package support;

import android.database.Cursor;

/**
 * The database calls that SQLiteDatabaseWrapper serves.
 */
public interface SupportDatabase {
    String getPath();

    void close();

    Cursor query(String sql);

    Cursor rawQuery(SupportQuery query);
}
