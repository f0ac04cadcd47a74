/*
 * Holds one business record: customer name and id number, salesperson, credit planner, business
 * type, amounts, rate, protocol id, finish time and state. Each field has a getter and setter that
 * copy the value unchanged. No field is tied to another, so totalMoney is never recomputed from
 * money.
 */
package com.renvinor.model;

public class RecordBean {

    private String businessType;
    private String creditPlanner;
    /**
     * Held as a String, so leading zeros and any letters in an id number survive exactly as set.
     */
    private String customerIdNumber;
    private String customerName;
    /**
     * finishTime is an int, not a date type; its unit and epoch are whatever the caller stores,
     * and 0 reads the same whether unset or set to 0.
     */
    private int finishTime;
    private int money;
    /**
     * payRate is an int with no scale applied here; any fractional rate must be encoded by the
     * caller before setting.
     */
    private int payRate;
    private int protocolId;
    private String salesMan;
    private int totalMoney;
    private int state;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCreditPlanner() {
        return creditPlanner;
    }

    public void setCreditPlanner(String creditPlanner) {
        this.creditPlanner = creditPlanner;
    }

    public String getCustomerIdNumber() {
        return customerIdNumber;
    }

    public void setCustomerIdNumber(String customerIdNumber) {
        this.customerIdNumber = customerIdNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(int finishTime) {
        this.finishTime = finishTime;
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

    public int getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(int protocolId) {
        this.protocolId = protocolId;
    }

    public String getSalesMan() {
        return salesMan;
    }

    public void setSalesMan(String salesMan) {
        this.salesMan = salesMan;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
