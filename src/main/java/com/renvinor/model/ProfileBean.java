/*
 * Holds a profile's loan-related answers, with city, assets and requirement as text and the rest
 * as ints. Every setter stores its value and every getter returns it unchanged. Nothing is
 * validated, so nulls and negative numbers are kept exactly as given.
 */
package com.renvinor.model;

public class ProfileBean {

    private String assets;
    private String city;
    /**
     * companyType, credit, industry and profession are int codes whose meanings are not defined in
     * this class; an unset one reads back as 0.
     */
    private int companyType;
    private int credit;
    private int industry;
    /**
     * loanMoney and loanMonth are plain ints, so a value above 2147483647 cannot be held, and
     * callers must convert larger amounts before setting.
     */
    private int loanMoney;
    private int loanMonth;
    private int profession;
    private String requirement;

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public void setLoanMoney(int loanMoney) {
        this.loanMoney = loanMoney;
    }

    public void setLoanMonth(int loanMonth) {
        this.loanMonth = loanMonth;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getCity() {
        return city;
    }

    public int getLoanMoney() {
        return loanMoney;
    }

    public String getRequirement() {
        return requirement;
    }

    public int getIndustry() {
        return industry;
    }

    public int getProfession() {
        return profession;
    }

    public int getCompanyType() {
        return companyType;
    }

    public String getAssets() {
        return assets;
    }

    public int getLoanMonth() {
        return loanMonth;
    }

    public int getCredit() {
        return credit;
    }
}
