/*
 * Opens user_infos.db at schema version 1 and owns the single UserInfosDao, which runs its queries
 * through this helper. getInstance hands out one manager tied to the application context. onCreate
 * creates the USER_INFOS table the first time the file is opened.
 */
package com.renvinor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager extends SQLiteOpenHelper {

    private static DatabaseManager instance;

    private final Context context;
    private final UserInfosDao userInfosDao;

    private DatabaseManager(Context context) {
        super(context, "user_infos.db", null, 1);
        this.context = context;
        this.userInfosDao = new UserInfosDao(this);
    }

    /** One manager per application. */
    public static synchronized DatabaseManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Only the application context is kept, so an Activity passed in is never retained. A new
        // manager is built only when that context differs from the stored one.
        if (instance == null || instance.context != app) {
            instance = new DatabaseManager(app);
        }
        return instance;
    }

    /** The manager is its own dao session. */
    public DatabaseManager getDaoSession() {
        return this;
    }

    public UserInfosDao getUserInfosDao() {
        return userInfosDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserInfosDao.CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
