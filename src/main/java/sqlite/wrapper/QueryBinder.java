/*
 * Passes each bind straight to the wrapped SQLiteProgram, whose indexes start at 1. The
 * framework's bindString and bindBlob reject null, so a null argument has to go through bindNull,
 * as SimpleQuery does.
 */
package sqlite.wrapper;

import android.database.sqlite.SQLiteProgram;

/**
 * Binds a query's arguments to the framework's compiled statement.
 */
public class QueryBinder {
    public final SQLiteProgram program;

    public QueryBinder(SQLiteProgram program) {
        this.program = program;
    }

    public void bindNull(int index) {
        program.bindNull(index);
    }

    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }
}
