/*
 * Stand-in for the LitePal ORM library (org.litepal), written from this project's callers.
 * Persists models in SQLite: one table per model class, one column per simple field.
 */
package org.litepal.crud;

/**
 * Base class of persisted models. A model that has been saved or loaded knows its row id.
 */
public class LitePalSupport {

    /** Row id of this object's table row, 0 while not saved. */
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts this object, or updates its row when it was saved or loaded before. After an
     * insert the new row id is also written into an "id" field, if the class has one.
     *
     * @return true when the row was written
     */
    public boolean save() {
        try {
            return DatabaseStore.save(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes this object's row. An object that was never saved deletes nothing.
     *
     * @return the number of rows deleted
     */
    public int delete() {
        return DatabaseStore.delete(this);
    }
}
