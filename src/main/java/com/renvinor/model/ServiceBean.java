/*
 * Holds user identity data: a numeric id and type, a key string, a message token, display fields,
 * a group id, profession, unique and city. Values pass through setters and getters untouched, with
 * no checks.
 */
package com.renvinor.model;

public class ServiceBean {

    /**
     * userId is an int, while CheckableItem and ContactData keep user ids as Strings, so ids need
     * converting when moved between these classes.
     */
    private int userId;
    private String userKey;
    private int userType;
    private String msgToken;
    private String nickName;
    private String picPath;
    private String groupId;
    /**
     * profession is a String here, unlike the int profession codes in ProfileBean and the model2
     * customer classes, so values must be converted when copied across.
     */
    private String profession;
    private String unique;
    private String city;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMsgToken() {
        return msgToken;
    }

    public void setMsgToken(String msgToken) {
        this.msgToken = msgToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
