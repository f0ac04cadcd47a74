/*
 * Holds a customer's full listing together with its publisher. The listing covers personal
 * details, loan amount, term and repayment code, credit and job codes, city, sign text, sex, a
 * friend value and a user id. Most fields have matching getters, but several are read back under
 * other names, so callers must use those names to see the stored values.
 */
package com.renvinor.model2;

public class Customer {

    private int age;
    private String assets;
    private String customerName;
    /**
     * loanMoney is an int, so amounts above 2147483647 cannot be represented, unlike the long used
     * in CustomerPublishInfo.
     */
    private int loanMoney;
    private int loanMonth;
    private int payWay;
    /**
     * publishDate and publishPic are Strings; no date parsing or path checking is done when they
     * are set.
     */
    private String publishDate;
    private String publishPic;
    private int socialInsurance;
    private int type;
    private int signType;
    private String requirements;
    private String remark;
    private String publishName;
    private int profession;
    /**
     * isFriend is an int, not a boolean; any value is stored as given, and it starts at 0.
     */
    private int isFriend;
    private int industry;
    private int credit;
    private int companyType;
    private String city;
    /**
     * sign is free text and unrelated to signType, which is an int code with its own setter.
     */
    private String sign;
    /**
     * sex is an int code; the class gives no meaning to particular values.
     */
    private int sex;
    private int userId;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAssets(String assets) {
        this.assets = assets;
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

    public void setLoanMonth(int loanMonth) {
        this.loanMonth = loanMonth;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPublishPic() {
        return publishPic;
    }

    public void setPublishPic(String publishPic) {
        this.publishPic = publishPic;
    }

    public int getSocialInsurance() {
        return socialInsurance;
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

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public int getProfession() {
        return profession;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns publishDate; there is no separate update-time field, so setPublishDate is what
     * changes this value.
     */
    public String getUpdateTime() {
        return publishDate;
    }

    /**
     * Returns the requirements string, so setRequirements controls what callers see as the loan
     * type.
     */
    public String getLoanType() {
        return requirements;
    }

    /**
     * assets and loanMonth are read here like the other getters, returning what their setters
     * stored, or null and 0 when unset.
     */
    public String getAssets() {
        return assets;
    }

    public int getLoanMonth() {
        return loanMonth;
    }
}
