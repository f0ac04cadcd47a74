/*
 * Reads and saves USER_INFOS rows through the helper it is given and opens the database on each
 * call; DatabaseManager runs the CREATE statement held here. queryAll reads columns by index 0 to
 * 5 in CREATE's order. A new column must therefore go at the end, or the reads must be shifted.
 */
package com.renvinor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class UserInfosDao {

    static final String TABLE = "USER_INFOS";
    static final String CREATE = "CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, USER_ID TEXT, USER_NAME TEXT, PORTRAIT TEXT, STATUS TEXT, EXTRA TEXT)";

    private final SQLiteOpenHelper helper;

    UserInfosDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<UserInfos> queryAll() {
        List<UserInfos> list = new ArrayList<UserInfos>();
        // Reads all columns, ordered by _id ascending. An empty table gives an empty list.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                // getLong cannot return null, so the id column is tested first and kept as a null
                // Long.
                list.add(new UserInfos(cursor.isNull(0) ? null : cursor.getLong(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        } finally {
            // Closing in finally releases the cursor even when a read fails.
            cursor.close();
        }
        return list;
    }

    /** Inserts the row, or replaces the one with the same id. */
    public void save(UserInfos info) {
        ContentValues values = new ContentValues();
        // A null id leaves _id NULL, which SQLite turns into a fresh rowid for an INTEGER PRIMARY
        // KEY, so such a row is inserted as a new one.
        values.put("_id", info.getId());
        values.put("USER_ID", info.getUserId());
        values.put("USER_NAME", info.getUserName());
        values.put("PORTRAIT", info.getPortrait());
        values.put("STATUS", info.getStatus());
        values.put("EXTRA", info.extra);
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
