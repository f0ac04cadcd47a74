/*
 * Holds one contact's mobile number, nickname and avatar strings, a String user id and an int user
 * type.
 */
package com.renvinor.model2;

public class ContactData {

    /**
     * mobile is a String, so a leading plus sign or leading zeros are kept exactly as set.
     */
    private String mobile;
    private String nickName;
    private String userId;
    /**
     * userType is an int code starting at 0; no value is rejected.
     */
    private int userType;
    private String avatar;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
