/*
 * Opens a SQLite database, recorder.db, holding one table for countdown records, whose columns are
 * named by the constants. Callers open database through dbHelper, fill values and insert into
 * "recorder".
 */
package com.quabelor.quxiu.countdown.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Records finished countdown sessions in the table "recorder"; the caller fills values and inserts
 * them through database.
 */
public class MyPomoRecorder {

	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_NOTES = "notes";
	public static final String COLUMN_START_TIME = "start_time";
	public static final String COLUMN_END_TIME = "end_time";
	public static final String COLUMN_TYPE = "type";

	public enum PomoType {
		POMODORO
	}

	public SQLiteOpenHelper dbHelper;
	/**
	 * Null until a caller opens it through dbHelper.
	 */
	public SQLiteDatabase database;
	public ContentValues values = new ContentValues();

	public MyPomoRecorder(Context context) {
		// onCreate runs only when the database file is first created; onUpgrade does nothing, so
		// raising the version keeps the old table as it is.
		dbHelper = new SQLiteOpenHelper(context, "recorder.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table recorder (_id integer primary key autoincrement, " + COLUMN_TITLE + " text, "
						+ COLUMN_NOTES + " text, " + COLUMN_START_TIME + " integer, " + COLUMN_END_TIME + " integer, "
						+ COLUMN_TYPE + " integer)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}
}
