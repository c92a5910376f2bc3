/*
 * Opens the app's SQLite database at version 1 and, when the file is first created, builds a log
 * table with an autoincrement id and text columns for time, tag and log data.
 */
package com.prinero.runway.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "YI_JIAN.db";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_LOG);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    /**
     * Static constant, so it is set before any constructor or onCreate runs despite being declared
     * last.
     */
    private static final String CREATE_LOG = "create table log (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            " curTime TEXT, TAG TEXT, logData TEXT)";

}
