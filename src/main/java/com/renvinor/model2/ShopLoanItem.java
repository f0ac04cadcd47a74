/*
 * Holds one loan entry of a shop as fields filled by setters. Several getters read a field under a
 * different name, so a caller tracing a value must match the getter to the setter that filled it.
 */
package com.renvinor.model2;

public class ShopLoanItem {

    private String customerName;
    private int orderId;
    private String picPath;
    private int state;
    private int money;
    private int profit;
    private int protocolId;
    private CustomerPublishInfo customerPublish;

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(int protocolId) {
        this.protocolId = protocolId;
    }

    public void setCustomerPublish(CustomerPublishInfo customerPublish) {
        this.customerPublish = customerPublish;
    }

    /**
     * Returns the customerPublish field set by setCustomerPublish.
     */
    public CustomerPublishInfo getPublishInfo() {
        return customerPublish;
    }

    /**
     * Returns picPath, so the head image is whatever path setPicPath stored.
     */
    public String getHeadImage() {
        return picPath;
    }

    /**
     * Returns orderId, stored by setOrderId, as the order number.
     */
    public int getOrderNo() {
        return orderId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getState() {
        return state;
    }
}
