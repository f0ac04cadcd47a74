/*
 * Carries one deal's customer identity number, mobile and name, a date, a user name,
 * salesManSignPic, customerSignPic and isAgree, each through a plain getter and setter. No value
 * is checked or converted, and every string is null until its setter runs.
 */
package com.renvinor.model;

public class DealBean {

    private String customerIdNumber;
    private String customerMobile;
    private String customerName;
    /**
     * Kept as the string it was set with. Nothing here parses or formats it.
     */
    private String date;
    private String userName;
    private String salesManSignPic;
    private String customerSignPic;
    /**
     * An int rather than a boolean, so any number can be stored. It starts at 0 until setIsAgree
     * runs.
     */
    private int isAgree;

    public String getCustomerIdNumber() {
        return customerIdNumber;
    }

    public void setCustomerIdNumber(String customerIdNumber) {
        this.customerIdNumber = customerIdNumber;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }
}
