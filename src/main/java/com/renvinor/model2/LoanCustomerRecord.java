/*
 * Holds one loan customer's record: names, ID number, agent, business type, rates, amount, date,
 * protocol id and signature picture paths. It is a plain holder with getters and setters. Every
 * field is a String or an int, so default Java serialization can write every field.
 */
package com.renvinor.model2;

import java.io.Serializable;

/**
 * Because it implements Serializable, instances can be put into an Intent or Bundle as
 * Serializable extras.
 */
public class LoanCustomerRecord implements Serializable {

    private String userName;
    /**
     * isShow is an int, not a boolean. The setter stores any value unchecked.
     */
    private int isShow;
    private String resellerName;
    private String customerName;
    private String customerIdNumber;
    private String agent;
    private String businessType;
    /**
     * The rates and cooperationType are plain ints. No range or unit is enforced here.
     */
    private int payRate;
    private int cooperationType;
    private int splitRate;
    private int rebateRate;
    /**
     * The date is kept as text; nothing here parses it or checks its format.
     */
    private String date;
    /**
     * money is an int, so amounts must fit in 32 bits.
     */
    private int money;
    private String protocolId;
    private String salesManSignPic;
    private String customerSignPic;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getSalesManSignPic() {
        return salesManSignPic;
    }

    public void setSalesManSignPic(String salesManSignPic) {
        this.salesManSignPic = salesManSignPic;
    }

    public String getCustomerSignPic() {
        return customerSignPic;
    }

    public void setCustomerSignPic(String customerSignPic) {
        this.customerSignPic = customerSignPic;
    }

    /**
     * protocolId is a String here, while the loan-list parser reads ProtocolId as an int.
     */
    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters store values as given, with no validation. Null strings are accepted and returned
     * unchanged by the getters.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getResellerName() {
        return resellerName;
    }

    public void setResellerName(String resellerName) {
        this.resellerName = resellerName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerIdNumber() {
        return customerIdNumber;
    }

    public void setCustomerIdNumber(String customerIdNumber) {
        this.customerIdNumber = customerIdNumber;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getPayRate() {
        return payRate;
    }

    public void setPayRate(int payRate) {
        this.payRate = payRate;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public int getSplitRate() {
        return splitRate;
    }

    public void setSplitRate(int splitRate) {
        this.splitRate = splitRate;
    }

    public int getRebateRate() {
        return rebateRate;
    }

    public void setRebateRate(int rebateRate) {
        this.rebateRate = rebateRate;
    }

    public String getDate() {
        return date;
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
}
