/*
 * Holds one visitor entry's date, name, picture and user id, and reads them back under other
 * names.
 */
package com.renvinor.model2;

public class LookMeItem {

    private String date;
    private String name;
    private String pic;
    private int userId;

    public void setDate(String date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return name;
    }

    public String getTime() {
        return date;
    }

    public String getHeadUrl() {
        return pic;
    }

    /**
     * getShopId returns the userId stored by setUserId; there is no separate shop id field.
     */
    public int getShopId() {
        return userId;
    }
}
