/*
 * Pairs a checked flag, which starts false, with a user's String id, nickname and picture string.
 */
package com.renvinor.model2;

public class CheckableItem {

    private boolean checked;
    private String userId;
    private String nickName;
    private String pic;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Returns the pic field written by setPic; there is no field named headUrl, so setPic is what
     * changes this value.
     */
    public String getHeadUrl() {
        return pic;
    }
}
