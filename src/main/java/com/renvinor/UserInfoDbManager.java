/*
 * Keeps one shared manager over the UserInfos DAO. init must run with a context first; each call
 * builds a new manager with a DAO from DatabaseManager and replaces the previous one.
 */
package com.renvinor;

import android.content.Context;

import com.renvinor.database.DatabaseManager;
import com.renvinor.database.UserInfos;
import com.renvinor.database.UserInfosDao;

import java.util.List;

public class UserInfoDbManager {
    private static UserInfoDbManager instance;

    public static void init(Context context) {
        instance = new UserInfoDbManager(context);
    }

    public Context context;

    public static UserInfoDbManager getInstance() {
        if (instance == null) {
            instance = new UserInfoDbManager();
        }
        return instance;
    }

    private UserInfoDbManager(Context context) {
        this.context = context;
        // Assigning instance here as well shares the object as soon as it is built, before init's
        // own assignment.
        instance = this;

        userInfosDao = DatabaseManager.getInstance(this.context).getDaoSession().getUserInfosDao();
    }

    private UserInfosDao userInfosDao;

    /**
     * 用于 getInstance()，不设置 context 和 dao
     */
    private UserInfoDbManager() {

    }

    public List<UserInfos> getUserInfos() {
        // Returns every stored row, read through the DAO on each call.
        return userInfosDao.queryAll();
    }

    public void saveUserInfo(UserInfos userInfo2) {
        userInfosDao.save(userInfo2);
    }
}
