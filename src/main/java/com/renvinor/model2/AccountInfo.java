/*
 * Holds account figures: an int total, an account string, a boolean flag and a double rate. Each
 * value is passed through a getter and setter unchanged.
 */
package com.renvinor.model2;

public class AccountInfo {

    private int totalMoney;
    private String zfbAccount;
    private boolean flag;
    /**
     * rate is a double, so a value such as 0.1 is stored as the nearest binary fraction, not
     * exactly.
     */
    private double rate;

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getZfbAccount() {
        return zfbAccount;
    }

    public void setZfbAccount(String zfbAccount) {
        this.zfbAccount = zfbAccount;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
