/*
 * Holds one published client listing with its customer, loan, publisher and owner details. Getters
 * and setters copy each value unchanged and apply no checks, so nulls and zeros pass straight
 * through.
 */
package com.renvinor.model2;

public class ClientInfo {

    private int id;
    private String customerName;
    private int loanMoney;
    /**
     * publishDate is kept as a String, so no parsing or time-zone handling happens here, and any
     * format the caller sets is returned as is.
     */
    private String publishDate;
    private int type;
    private String remark;
    private String picPath;
    /**
     * userId is an int and is independent of id; setting one never changes the other.
     */
    private int userId;
    private String publishName;
    /**
     * qualifications is a single String; no splitting or parsing is applied when it is set or
     * read.
     */
    private String qualifications;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getLoanMoney() {
        return loanMoney;
    }

    public void setLoanMoney(int loanMoney) {
        this.loanMoney = loanMoney;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getQualifications() {
        return qualifications;
    }

    public void setQualifications(String qualifications) {
        this.qualifications = qualifications;
    }
}
