/*
 * Holds one credit plan: agency and business type as text, with its customer and plan ids, type
 * code, amount, pay rate, protocol id and finish time. Every value is copied in and out unchanged.
 */
package com.renvinor.model2;

public class CreditPlan {

    private String agency;
    private String businessType;
    /**
     * customerId is an int here, while ClientInfo2 and CustomerPublishInfo keep customer ids as
     * Strings.
     */
    private int customerId;
    private int type;
    private int money;
    /**
     * payRate carries no scale here; whatever integer encoding the caller uses is returned as is.
     */
    private int payRate;
    private int protocolId;
    /**
     * finishTime is a plain int whose unit is not fixed by this class; it reads 0 until set.
     */
    private int finishTime;
    private int id;

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(int finishTime) {
        this.finishTime = finishTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
