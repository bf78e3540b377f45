/*
 * Reads region names from a bundled SQLite database of province, city, area and street tables
 * through AreaDatabaseHelper opened on "quxiu.db". Each query opens the database, reads through a
 * cursor, and closes both before returning, so no connection is held between calls. copyDatabase
 * writes the raw resource to a file and sets its SQLite version to 1.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quabelor.quxiu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class RegionDb {
    public AreaDatabaseHelper db;
    private Context context;

    public RegionDb(Context context) {
        this.db = new AreaDatabaseHelper(context, "quxiu.db");
        this.context = context;
    }

    /**
     * Finds the name of region cid in the table for levels 2 to 5; with several rows for one cid
     * the highest id wins, and null comes back when none match.
     */
    public final String queryRegionName(int cid, int level) {
        SQLiteDatabase writableDatabase = this.db.getWritableDatabase();
        String table = null;
        switch (level) {
            case 2:
                table = "province";
                break;
            case 3:
                table = "city";
                break;
            case 4:
                table = "area";
                break;
            case 5:
                table = "street";
                break;
            default:
                break;
        }
        // For cid 110000 at level 2 this runs: select * from province where cid = 110000 order by
        // id desc limit 0,1.
        Cursor cursor = writableDatabase.rawQuery("select * from " + table + " where cid = " + cid + " order by id desc limit 0,1", null);
        String name = null;
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex("name"));
        }
        cursor.close();
        writableDatabase.close();
        return name;
    }

    /**
     * Maps each street name under parent pid to its cid as a string; streets sharing a name keep
     * only the last row read, and no match gives an empty map.
     */
    public final Map<String, String> queryStreets(int pid) {
        SQLiteDatabase writableDatabase = this.db.getWritableDatabase();
        Map<String, String> hashMap = new HashMap<>();
        Cursor cursor = writableDatabase.rawQuery("select * from street where pid = " + pid, null);
        // Each position is visited by index; moveToPosition fails only outside the cursor's range.
        for (int i = 0; i < cursor.getCount(); i++) {
            if (cursor.moveToPosition(i)) {
                hashMap.put(cursor.getString(cursor.getColumnIndex("name")), String.valueOf(cursor.getInt(cursor.getColumnIndex("cid"))));
            }
        }
        cursor.close();
        writableDatabase.close();
        return hashMap;
    }

    /**
     * Copies the R.raw.quxiu resource into file in 8 KB chunks, then opens the copy once to set
     * its version; any I/O or database error is printed and swallowed, leaving whatever was
     * written.
     */
    public static void copyDatabase(Context context, File file) {
        InputStream input = context.getResources().openRawResource(R.raw.quxiu);
        try (InputStream in = input;
             FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            while (true) {
                int read = input.read(buffer);
                // read returns -1 at the end of the stream, which ends the copy.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            input.close();
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
            // Sets SQLite's user_version to 1 on the copied file.
            database.setVersion(1);
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
