/*
 * Holds a customer listing for a market list, with personal details, the loan amount and term, a
 * pay way, publish data, social insurance and a type. Several getters read fields under different
 * names, so each setter must be paired with its renamed getter.
 */
package com.renvinor.model2;

public class MarketCustomer {

    private int age;
    private String assets;
    private String customerName;
    private int id;
    private int loanMoney;
    private int loanMonth;
    private int payWay;
    private String publishDate;
    private String publishPic;
    private int socialInsurance;
    private int type;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoanMoney(int loanMoney) {
        this.loanMoney = loanMoney;
    }

    public void setLoanMonth(int loanMonth) {
        this.loanMonth = loanMonth;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setPublishPic(String publishPic) {
        this.publishPic = publishPic;
    }

    public void setSocialInsurance(int socialInsurance) {
        this.socialInsurance = socialInsurance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLoanMoney() {
        return loanMoney;
    }

    /**
     * getName and getTime read customerName and publishDate, and getHeadUrl below reads
     * publishPic.
     */
    public String getName() {
        return customerName;
    }

    public String getTime() {
        return publishDate;
    }

    public String getHeadUrl() {
        return publishPic;
    }

    /**
     * getCategories returns the assets string set by setAssets.
     */
    public String getCategories() {
        return assets;
    }

    /**
     * getRepaymentMethodCode returns payWay and getSalaryRangeCode returns loanMonth; both read 0
     * until their setters run.
     */
    public int getRepaymentMethodCode() {
        return payWay;
    }

    public int getSalaryRangeCode() {
        return loanMonth;
    }
}
