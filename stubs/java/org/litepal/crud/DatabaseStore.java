/*
 * Stand-in for the LitePal ORM library (org.litepal), written from this project's callers.
 * Internal SQLite mapping shared by LitePal, FluentQuery and LitePalSupport.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Maps model classes onto tables: the table is named after the class, the key column is "id",
 * and every non-static, non-transient field of a simple type (numbers, boolean, char, String,
 * Date) becomes a column. Tables are created on first use, and columns added to a class later
 * are added to its table.
 */
public final class DatabaseStore {

    private static final String DB_NAME = "litepal.db";
    private static final String ID = "id";

    private static SQLiteOpenHelper sHelper;
    private static Context sApp;
    private static final Set<Class<?>> sCheckedTables = new HashSet<>();

    private DatabaseStore() {
    }

    private static synchronized SQLiteDatabase db() {
        Context context = Utils.getApp();
        // A new application instance (a new process) opens its own database afresh.
        if (sHelper == null || sApp != context) {
            if (sHelper != null) {
                sHelper.close();
            }
            sApp = context;
            sCheckedTables.clear();
            // This helper has a fixed name and version 1 and does nothing on upgrade; schema
            // changes come from ensureTable on first use. LitePal instead reads the name and
            // version from litepal.xml and changes tables only when that version is raised.
            sHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /**
     * Fields that refer to other models or to collections are skipped here, so no foreign key
     * columns or join tables are made. LitePal maps one-to-one, many-to-one and many-to-many
     * associations.
     */
    private static boolean isSupported(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Date.class
                || type == Integer.class || type == Long.class || type == Short.class
                || type == Byte.class || type == Float.class || type == Double.class
                || type == Boolean.class || type == Character.class;
    }

    /** The mapped fields of the class and its superclasses below LitePalSupport. */
    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !isSupported(field.getType())) {
                    continue;
                }
                // A subclass field hides a superclass field of the same name.
                if (names.add(field.getName().toLowerCase())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean isIdField(Field field) {
        Class<?> t = field.getType();
        return ID.equalsIgnoreCase(field.getName())
                && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return "INTEGER";
    }

    /** Creates the class's table, or adds the columns it is missing. */
    private static synchronized SQLiteDatabase ensureTable(Class<?> modelClass) {
        SQLiteDatabase db = db();
        if (sCheckedTables.contains(modelClass)) {
            return db;
        }
        String table = quote(tableName(modelClass));
        List<Field> fields = columnFields(modelClass);
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            if (!isIdField(field)) {
                create.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            }
        }
        create.append(')');
        db.execSQL(create.toString());

        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        // Columns are only added here, never removed, whereas LitePal's upgrade also drops the
        // columns of fields that were removed.
        for (Field field : fields) {
            if (!isIdField(field) && !existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(field.getName()) + ' ' + sqlType(field.getType()));
            }
        }
        sCheckedTables.add(modelClass);
        return db;
    }

    private static ContentValues toValues(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columnFields(model.getClass())) {
            if (isIdField(field)) {
                continue;
            }
            // Quoted so that names such as "order" or "group" stay valid SQL.
            String column = quote(field.getName());
            Object value = field.get(model);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(column, ((Date) value).getTime());
            } else if (value instanceof Character) {
                values.put(column, String.valueOf(value));
            } else if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(column, ((Number) value).longValue());
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private static void setId(Object model, Field field, long id) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class) {
            field.set(model, (int) id);
        } else {
            field.set(model, id);
        }
    }

    static boolean save(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = ensureTable(modelClass);
        try {
            ContentValues values = toValues(model);
            if (model.baseObjId > 0) {
                int rows = db.update(quote(tableName(modelClass)), values, ID + " = ?",
                        new String[]{String.valueOf(model.baseObjId)});
                if (rows > 0) {
                    return true;
                }
                // The row was deleted meanwhile: store the object as a new row.
            }
            long rowId = db.insert(quote(tableName(modelClass)), null, values);
            if (rowId == -1) {
                return false;
            }
            model.baseObjId = rowId;
            for (Field field : columnFields(modelClass)) {
                if (isIdField(field)) {
                    setId(model, field, rowId);
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static int delete(LitePalSupport model) {
        if (model.baseObjId <= 0) {
            return 0;
        }
        SQLiteDatabase db = ensureTable(model.getClass());
        int rows = db.delete(quote(tableName(model.getClass())), ID + " = ?",
                new String[]{String.valueOf(model.baseObjId)});
        model.baseObjId = 0;
        return rows;
    }

    /**
     * Loads the rows matching selection (null for all), ordered by id.
     */
    public static <T> List<T> query(Class<T> modelClass, String selection, String[] selectionArgs, String limit) {
        SQLiteDatabase db = ensureTable(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(quote(tableName(modelClass)), null, selection, selectionArgs, null, null, ID, limit);
        try {
            List<Field> fields = columnFields(modelClass);
            while (cursor.moveToNext()) {
                result.add(fromCursor(modelClass, fields, cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + modelClass.getName() + " from its row", e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static <T> T fromCursor(Class<T> modelClass, List<Field> fields, Cursor cursor) throws ReflectiveOperationException {
        // Only a no-argument constructor works here, and a model without one fails the query.
        // LitePal can build a model through another constructor by passing default values.
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        long rowId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = rowId;
        }
        for (Field field : fields) {
            if (isIdField(field)) {
                setId(model, field, rowId);
                continue;
            }
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0) {
                continue;
            }
            Class<?> t = field.getType();
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) {
                    field.set(model, null);
                }
                continue;
            }
            if (t == int.class || t == Integer.class) {
                field.set(model, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                field.set(model, cursor.getLong(index));
            } else if (t == short.class || t == Short.class) {
                field.set(model, cursor.getShort(index));
            } else if (t == byte.class || t == Byte.class) {
                field.set(model, (byte) cursor.getInt(index));
            } else if (t == float.class || t == Float.class) {
                field.set(model, cursor.getFloat(index));
            } else if (t == double.class || t == Double.class) {
                field.set(model, cursor.getDouble(index));
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(model, cursor.getInt(index) != 0);
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                if (!s.isEmpty()) {
                    field.set(model, s.charAt(0));
                }
            } else if (t == Date.class) {
                field.set(model, new Date(cursor.getLong(index)));
            } else {
                field.set(model, cursor.getString(index));
            }
        }
        return model;
    }
}
