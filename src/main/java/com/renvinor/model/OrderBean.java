/*
 * Carries an order summary: planner, date, money, state, protocol id, requirements, user id and
 * picture, three counts and a list of OrderItemBean. Each field has a plain setter and, except
 * date, a getter.
 */
package com.renvinor.model;

import java.util.List;

public class OrderBean {

    private String creditPlanner;
    /**
     * Has a setter but no getter, so a stored date cannot be read back through this class.
     */
    private String date;
    private int money;
    private int state;
    private String protocolId;
    private String requirements;
    private String userId;
    private String userPic;
    /**
     * The three counts are ints starting at 0. Nothing here ties them to the size of items.
     */
    private int beingProcessedCount;
    private int loanMoneyCount;
    private int payCount;
    /**
     * Stored and returned by reference: setItems keeps the caller's list and getItems hands out
     * that same list, so a change made through either shows in both. The field is null until set.
     */
    private List<OrderItemBean> items;

    public String getCreditPlanner() {
        return creditPlanner;
    }

    public void setCreditPlanner(String creditPlanner) {
        this.creditPlanner = creditPlanner;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public int getBeingProcessedCount() {
        return beingProcessedCount;
    }

    public void setBeingProcessedCount(int beingProcessedCount) {
        this.beingProcessedCount = beingProcessedCount;
    }

    public int getLoanMoneyCount() {
        return loanMoneyCount;
    }

    public void setLoanMoneyCount(int loanMoneyCount) {
        this.loanMoneyCount = loanMoneyCount;
    }

    public int getPayCount() {
        return payCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public List<OrderItemBean> getItems() {
        return items;
    }

    public void setItems(List<OrderItemBean> items) {
        this.items = items;
    }
}
