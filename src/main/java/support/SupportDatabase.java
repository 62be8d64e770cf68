package support;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * The database calls that SQLiteDatabaseWrapper serves.
 */
public interface SupportDatabase {
    String getPath();

    void close();

    Cursor query(String sql);

    Cursor rawQuery(SupportSQLiteQuery query);
}
