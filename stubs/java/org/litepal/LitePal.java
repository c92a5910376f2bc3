/*
 * Stand-in for the LitePal ORM library (org.litepal), written from this project's callers.
 * The database lives in the application's databases folder as litepal.db.
 */
package org.litepal;

import org.litepal.crud.DatabaseStore;

import java.util.List;

public class LitePal {

    private LitePal() {
    }

    /** Every stored row of modelClass, ordered by id. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return DatabaseStore.query(modelClass, null, null, null);
    }

    /** The row with the given id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = DatabaseStore.query(modelClass, "id = ?", new String[]{String.valueOf(id)}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Starts a query: conditions[0] is the selection, e.g. "name = ?", followed by its arguments.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }
}
