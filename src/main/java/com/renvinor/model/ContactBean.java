/*
 * Carries one contact's city, mobile, nick name, picture path, sex and sign, each through a plain
 * getter and setter. Nothing is checked or converted. Strings stay null and sex stays 0 until
 * their setters run.
 */
package com.renvinor.model;

public class ContactBean {

    private String city;
    private String mobile;
    private String nickName;
    private String picPath;
    /**
     * An int whose values are not defined by this class.
     */
    private int sex;
    private String sign;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
}
