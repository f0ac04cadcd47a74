/*
 * Holds one loan order: business type, amount, three rates, state codes, a sub-protocol id, profit
 * and a plan id. Setters store fields under their own names, while several getters expose them
 * under different names, so a value is written and read through differently named methods.
 */
package com.renvinor.model2;

public class LoanOrder {

    private String businessType;
    private int money;
    private int myRate;
    private int payRate;
    private int idState;
    private int isShow;
    private int plusMinus;
    private String resellerName;
    private int resellerRate;
    private String subProtocolId;
    private int profit;
    private int state;
    private int planId;

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setMyRate(int myRate) {
        this.myRate = myRate;
    }

    public void setPayRate(int payRate) {
        this.payRate = payRate;
    }

    public void setIdState(int idState) {
        this.idState = idState;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setPlusMinus(int plusMinus) {
        this.plusMinus = plusMinus;
    }

    public void setResellerName(String resellerName) {
        this.resellerName = resellerName;
    }

    public void setResellerRate(int resellerRate) {
        this.resellerRate = resellerRate;
    }

    public void setSubProtocolId(String subProtocolId) {
        this.subProtocolId = subProtocolId;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    /**
     * getPlanName returns businessType, and getTargetMoney returns money.
     */
    public String getPlanName() {
        return businessType;
    }

    public int getTargetMoney() {
        return money;
    }

    /**
     * getOrderType returns idState, so the value set with setIdState is the order type callers
     * see.
     */
    public int getOrderType() {
        return idState;
    }

    /**
     * myRate, payRate and resellerRate are separate ints; nothing here computes one from another
     * or checks their sum.
     */
    public int getMyRate() {
        return myRate;
    }

    public int getPayRate() {
        return payRate;
    }

    public int getResellerRate() {
        return resellerRate;
    }

    /**
     * getCounterpartName returns resellerName and getIncome returns profit, as stored by
     * setResellerName and setProfit.
     */
    public String getCounterpartName() {
        return resellerName;
    }

    public int getIncome() {
        return profit;
    }
}
