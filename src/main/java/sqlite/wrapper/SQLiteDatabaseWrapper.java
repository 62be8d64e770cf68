/*
 * Adapts an Android SQLiteDatabase to the SupportDatabase interface. Path and close pass straight
 * through. Both query methods end in rawQueryWithFactory, whose cursor factory asks the
 * SupportQuery to bind its own arguments, through a QueryBinder, onto the SQLiteQuery as each
 * cursor is built.
 */
package sqlite.wrapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import support.SimpleQuery;
import support.SupportDatabase;
import support.SupportQuery;

public class SQLiteDatabaseWrapper implements SupportDatabase {

    /**
     * Passed as the selection arguments so the framework binds nothing itself; all binding comes
     * from SupportQuery.bindTo.
     */
    public static final String[] EMPTY_ARGS = {};

    public final SQLiteDatabase database;

    public SQLiteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public String getPath() {
        return database.getPath();
    }

    @Override
    public void close() {
        database.close();
    }

    @Override
    public Cursor query(String sql) {
        // Wraps the plain SQL in a SimpleQuery with null arguments and sends it through rawQuery.
        return rawQuery(new SimpleQuery(sql, null));
    }

    @Override
    public Cursor rawQuery(final SupportQuery supportQuery) {
        // Binds the query's arguments when the cursor is created.
        return database.rawQueryWithFactory(
                new SQLiteDatabase.CursorFactory() {
                    @Override
                    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                                            String editTable, SQLiteQuery query) {
                        // Binding happens on the SQLiteQuery before the cursor wraps it, so the
                        // cursor's first fill uses the bound values.
                        supportQuery.bindTo(new QueryBinder(query));
                        return new SQLiteCursor(masterQuery, editTable, query);
                    }
                },
                supportQuery.getSql(), EMPTY_ARGS, null);
    }
}
