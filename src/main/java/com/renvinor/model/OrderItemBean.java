/*
 * Carries one line of an order: business type, money, pay rate, state, agency, loan money, the
 * user's id, name, mobile and picture, and planId. Each sits behind a plain getter and setter with
 * no checks.
 */
package com.renvinor.model;

public class OrderItemBean {

    private String businessType;
    /**
     * money and loanMoney are separate ints. Nothing here derives one from the other.
     */
    private int money;
    /**
     * An int, so a rate is held only as a whole number. Its scale is not set by this class.
     */
    private int payRate;
    /**
     * An int whose codes are not defined here. It is 0 until setState runs.
     */
    private int state;
    private String agency;
    private int loanMoney;
    private String mobile;
    private String userId;
    private String userName;
    private String userPic;
    private int planId;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getPayRate() {
        return payRate;
    }

    public void setPayRate(int payRate) {
        this.payRate = payRate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public int getLoanMoney() {
        return loanMoney;
    }

    public void setLoanMoney(int loanMoney) {
        this.loanMoney = loanMoney;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }
}
