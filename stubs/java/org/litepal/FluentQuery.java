/*
 * Stand-in for the LitePal ORM library (org.litepal), written from this project's callers.
 */
package org.litepal;

import org.litepal.crud.DatabaseStore;

import java.util.Arrays;
import java.util.List;

/**
 * A query built by LitePal.where: the first condition string is the SQL selection, the rest are
 * its "?" arguments.
 */
public class FluentQuery {

    private final String mSelection;
    private final String[] mSelectionArgs;

    FluentQuery(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            mSelection = null;
            mSelectionArgs = null;
        } else {
            mSelection = conditions[0];
            mSelectionArgs = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        }
    }

    /** The rows of modelClass's table that match, ordered by id. */
    public <T> List<T> find(Class<T> modelClass) {
        return DatabaseStore.query(modelClass, mSelection, mSelectionArgs, null);
    }
}
