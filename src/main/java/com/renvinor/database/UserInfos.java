/*
 * Holds one USER_INFOS row as UserInfosDao reads and writes it, with every value set once in the
 * constructor. The id is null for a row whose _id column is null. extra has no getter, so the dao
 * reads the field directly.
 */
package com.renvinor.database;

public class UserInfos {

    private Long id;
    private String userId;
    private String userName;
    private String portrait;
    private String status;
    final String extra;

    public UserInfos(Long id, String userId, String userName, String portrait, String status, String extra) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.portrait = portrait;
        this.status = status;
        this.extra = extra;
    }

    public Long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getStatus() {
        return status;
    }
}
