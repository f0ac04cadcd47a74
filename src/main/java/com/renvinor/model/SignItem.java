/*
 * Holds one signing entry's loan id, amounts, percentage and state values, all ints written
 * through setters.
 */
package com.renvinor.model;

public class SignItem {

    private int isAgree;
    private int loanId;
    private int loanMoney;
    private int payPercent;
    private int payMoney;
    private int payState;

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    public void setLoanId(int loanId) {
        this.loanId = loanId;
    }

    public void setLoanMoney(int loanMoney) {
        this.loanMoney = loanMoney;
    }

    public void setPayPercent(int payPercent) {
        this.payPercent = payPercent;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    /**
     * Reads loanMoney under the name amount; payMoney is a separate field and is not what this
     * returns.
     */
    public int getAmount() {
        return loanMoney;
    }
}
