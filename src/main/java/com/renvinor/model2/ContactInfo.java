/*
 * Holds a contact's name, portrait, String user id and a nullable Integer status.
 */
package com.renvinor.model2;

public class ContactInfo {

    private String userName;
    private String portrait;
    private String userId;
    private Integer status;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return userName;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getHeadPortrait() {
        return portrait;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Converts through String.valueOf, so 42L is stored as "42" and a null Long as the text
     * "null". A bare null argument will not compile, because both setUserId overloads accept it.
     */
    public void setUserId(Long id) {
        this.userId = String.valueOf(id);
    }

    public String getId() {
        return userId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
