/*
 * Builds a SQLite schema of four tables, province, city, area and street, which share one column
 * layout: an autoincrement id, a name, and integer cid, pid and level defaulting to 0.
 * SQLiteOpenHelper runs onCreate only when the database file is first created. Because onUpgrade
 * is empty, raising VERSION would leave existing databases with their old tables.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AreaDatabaseHelper extends SQLiteOpenHelper {
	
	private static final int VERSION = 1;

	public AreaDatabaseHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// SQLite ignores the declared sizes in char(36) and int(20) and gives these columns text
		// and integer affinity.
		db.execSQL("create table province (id integer primary key autoincrement,"
				+ "name char(36), " + "cid int(20) not null default '0', "
				+ "pid int(20) not null default '0', "
				+ "level int(20) not null default '0')");

		db.execSQL("create table city (id integer primary key autoincrement,"
				+ "name char(36), " + "cid int(20) not null default '0', "
				+ "pid int(20) not null default '0', "
				+ "level int(20) not null default '0')");

		db.execSQL("create table area (id integer primary key autoincrement,"
				+ "name char(36), " + "cid int(20) not null default '0', "
				+ "pid int(20) not null default '0', "
				+ "level int(20) not null default '0')");

		db.execSQL("create table street (id integer primary key autoincrement,"
				+ "name char(36), " + "cid int(20) not null default '0', "
				+ "pid int(20) not null default '0', "
				+ "level int(20) not null default '0')");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
}
