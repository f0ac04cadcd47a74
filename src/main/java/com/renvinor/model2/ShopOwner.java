/*
 * Holds a shop owner's profile as mutable fields filled through setters and read through getters.
 * Values are stored as given with no checks, and most getters share their field's name. Two spots
 * need care: pic and picPath are separate fields, and isV is written by setIsV but read only
 * through getAuthStatus.
 */
package com.renvinor.model2;

public class ShopOwner {

    private String nickName;
    private String mobile;
    private int sex;
    private String sign;
    private String city;
    /**
     * picPath is independent of pic further down; setting one leaves the other unchanged, so a
     * caller must use the getter that matches the field it filled.
     */
    private String picPath;
    private String uniqueTagId;
    private String professionTagId;
    /**
     * isVip, isFriend and isV are ints rather than booleans and are stored with no range check.
     */
    private int isVip;
    private int passengersCount;
    /**
     * The one double field; passengersCount and orderCount are ints, so only this value can carry
     * a fraction.
     */
    private double transactionMoney;
    private int orderCount;
    /**
     * userId is a String, unlike the int ids in Product, so compare it with equals rather than ==.
     */
    private String userId;
    private int isFriend;
    private String remark;
    private String shopBackgroundPic;
    private String pic;
    private String platFormName;
    private int isV;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getUniqueTagId() {
        return uniqueTagId;
    }

    public void setUniqueTagId(String uniqueTagId) {
        this.uniqueTagId = uniqueTagId;
    }

    public String getProfessionTagId() {
        return professionTagId;
    }

    public void setProfessionTagId(String professionTagId) {
        this.professionTagId = professionTagId;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getPassengersCount() {
        return passengersCount;
    }

    public void setPassengersCount(int passengersCount) {
        this.passengersCount = passengersCount;
    }

    public double getTransactionMoney() {
        return transactionMoney;
    }

    public void setTransactionMoney(double transactionMoney) {
        this.transactionMoney = transactionMoney;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShopBackgroundPic() {
        return shopBackgroundPic;
    }

    public void setShopBackgroundPic(String shopBackgroundPic) {
        this.shopBackgroundPic = shopBackgroundPic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPlatFormName() {
        return platFormName;
    }

    public void setPlatFormName(String platFormName) {
        this.platFormName = platFormName;
    }

    public void setIsV(int isV) {
        this.isV = isV;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Reads isV; there is no getIsV, so this is the only way back to the value setIsV stored.
     */
    public int getAuthStatus() {
        return isV;
    }
}
