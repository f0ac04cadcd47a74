/*
 * Carries the fields of one loan entry, from name and amounts to planner, salesman, approval flag,
 * business type and planId. Each sits behind a plain getter and setter, with no checks and no
 * derived values.
 */
package com.renvinor.model;

public class LoanBean {

    private String name;
    /**
     * amount and fee are doubles, while serviceFee, actualAmount, serviceMoney and targetAmount
     * are ints and hold only whole numbers. A fractional value must go in one of the doubles, or
     * the caller must convert it before calling the int setters.
     */
    private double amount;
    /**
     * An int whose codes this class does not define. It is 0 until set.
     */
    private int state;
    private double fee;
    private int serviceFee;
    private String creditPlanner;
    private String salesMan;
    /**
     * Read through isApproved, following the bean convention for booleans. It is false until
     * setApproved is called.
     */
    private boolean approved;
    private String businessType;
    private int actualAmount;
    private int serviceMoney;
    private int targetAmount;
    /**
     * An int, so a plan id held as text must be parsed before setPlanId.
     */
    private int planId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getCreditPlanner() {
        return creditPlanner;
    }

    public void setCreditPlanner(String creditPlanner) {
        this.creditPlanner = creditPlanner;
    }

    public String getSalesMan() {
        return salesMan;
    }

    public void setSalesMan(String salesMan) {
        this.salesMan = salesMan;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setActualAmount(int actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setServiceMoney(int serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public void setTargetAmount(int targetAmount) {
        this.targetAmount = targetAmount;
    }

    public int getTargetAmount() {
        return targetAmount;
    }

    public int getActualAmount() {
        return actualAmount;
    }

    public int getServiceMoney() {
        return serviceMoney;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }
}
