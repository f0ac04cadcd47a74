/*
 * Carries one plan detail record as private fields, each written by its own setter, with getters
 * returning exactly the last value set. Nothing is computed, checked or converted here, and a
 * field that was never set keeps the Java default of 0, 0.0 or null.
 */
package com.renvinor.model2;

public class PlanDetail {

    private int assets;
    private String businessType;
    private String customerName;
    private int money;
    /**
     * The only fractional field; assets, money and finishTime are whole ints, and nothing in this
     * class combines the rate with money.
     */
    private double resellerRate;
    private int state;
    private int finishTime;
    private String subProtocolId;
    /**
     * plusMinus and isSign are plain ints rather than booleans, so any int value is stored as
     * given with no range check.
     */
    private int plusMinus;
    private int isSign;

    public int getAssets() {
        return assets;
    }

    public void setAssets(int assets) {
        this.assets = assets;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public double getResellerRate() {
        return resellerRate;
    }

    public void setResellerRate(double resellerRate) {
        this.resellerRate = resellerRate;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(int finishTime) {
        this.finishTime = finishTime;
    }

    public String getSubProtocolId() {
        return subProtocolId;
    }

    public void setSubProtocolId(String subProtocolId) {
        this.subProtocolId = subProtocolId;
    }

    public int getPlusMinus() {
        return plusMinus;
    }

    public void setPlusMinus(int plusMinus) {
        this.plusMinus = plusMinus;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }
}
