/*
 * Holds one selectable payment plan: business type, planner and salesperson names, a rate, a plan
 * id, amounts, a service fee and a selected flag that starts false. The getters after the setters
 * read the fields back, some under shorter names.
 */
package com.renvinor.model2;

public class PayOption {

    private int actualAmount;
    private String businessType;
    private String creditPlanner;
    private int payRate;
    private int planId;
    private String salesMan;
    /**
     * serviceFee, targetAmount and actualAmount are set independently; nothing here checks that
     * the actual amount equals the target minus the fee, or any other relation.
     */
    private int serviceFee;
    private int targetAmount;
    private boolean selected;

    public void setActualAmount(int actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCreditPlanner(String creditPlanner) {
        this.creditPlanner = creditPlanner;
    }

    public void setPayRate(int payRate) {
        this.payRate = payRate;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setSalesMan(String salesMan) {
        this.salesMan = salesMan;
    }

    public void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setTargetAmount(int targetAmount) {
        this.targetAmount = targetAmount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getBusinessType() {
        return businessType;
    }

    public int getTargetAmount() {
        return targetAmount;
    }

    /**
     * getRate returns payRate as stored, with no scaling.
     */
    public int getRate() {
        return payRate;
    }

    public int getActualAmount() {
        return actualAmount;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    /**
     * getPlanner returns creditPlanner and getSalesman returns salesMan.
     */
    public String getPlanner() {
        return creditPlanner;
    }

    public String getSalesman() {
        return salesMan;
    }
}
