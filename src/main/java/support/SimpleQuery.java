/*
 * Implements SupportQuery for a fixed argument array: bindTo walks the array once and sends each
 * value to the QueryBinder method for its type.
 */
package support;

import sqlite.wrapper.QueryBinder;

/**
 * A plain query: its SQL and its arguments (null for none), bound by their types.
 */
public class SimpleQuery implements SupportQuery {
    public final String sql;
    public final Object[] args;

    public SimpleQuery(String sql, Object[] args) {
        this.sql = sql;
        this.args = args;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(QueryBinder binder) {
        if (args == null) {
            return;
        }
        // For example, {"x", 5, null, 2.5f} binds a string at 1, long 5 at 2, null at 3 and double
        // 2.5 at 4; a null or empty array binds nothing.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // SQLite parameters count from 1, so args[0] binds at index 1.
            int index = i + 1;
            if (arg == null) {
                binder.bindNull(index);
            } else if (arg instanceof byte[]) {
                binder.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Float || arg instanceof Double) {
                binder.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Long || arg instanceof Integer
                    || arg instanceof Short || arg instanceof Byte) {
                binder.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof String) {
                binder.bindString(index, (String) arg);
            } else {
                // Any other type, such as Boolean or Character, throws; the arguments before it
                // are already bound by then.
                throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index);
            }
        }
    }
}
