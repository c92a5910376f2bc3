/*
 * Stand-in for the TodayStepCounter library (com.today.step.lib), written from this project's
 * callers. SQLite store of TodayStepData snapshots.
 */
package com.today.step.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class TodayStepDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "TodayStepDB.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "TodayStepData";
    private static final String COL_ID = "_id";
    private static final String COL_TODAY = "today";
    private static final String COL_DATE = "date";
    private static final String COL_STEP = "step";

    private static TodayStepDBHelper sInstance;

    /** The process-wide helper, opened on the application context. */
    public static synchronized TodayStepDBHelper factory(Context context) {
        if (sInstance == null) {
            sInstance = new TodayStepDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private TodayStepDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_TODAY + " TEXT, " + COL_DATE + " INTEGER, " + COL_STEP + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(TodayStepData data) {
        ContentValues values = new ContentValues();
        values.put(COL_TODAY, data.getToday());
        values.put(COL_DATE, data.getDate());
        values.put(COL_STEP, data.getStep());
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /** Every snapshot, oldest first. */
    public synchronized List<TodayStepData> getQueryAll() {
        return query(null, null);
    }

    /** The snapshots of one day (yyyy-MM-dd), oldest first. */
    public synchronized List<TodayStepData> getQueryByDate(String today) {
        return query(COL_TODAY + " = ?", new String[]{today});
    }

    private List<TodayStepData> query(String selection, String[] args) {
        List<TodayStepData> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, selection, args, null, null, COL_ID);
        try {
            while (cursor.moveToNext()) {
                list.add(new TodayStepData(
                        cursor.getString(cursor.getColumnIndexOrThrow(COL_TODAY)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(COL_DATE)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(COL_STEP))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
