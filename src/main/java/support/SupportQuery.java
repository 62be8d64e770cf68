/*
 * Supplies a query's SQL and binds its arguments through a QueryBinder.
 */
package support;

import sqlite.wrapper.QueryBinder;

/**
 * A query's SQL, and the arguments that it binds when its cursor is built.
 */
public interface SupportQuery {
    String getSql();

    void bindTo(QueryBinder binder);
}
