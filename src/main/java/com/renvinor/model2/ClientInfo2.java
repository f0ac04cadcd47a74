/*
 * Holds a client's full loan profile together with a selected flag for list use. The profile
 * covers personal data, the loan amount and term, coded attributes, a fee and two visibility
 * switches. Each getter and setter passes its value through unchanged, and no field is derived
 * from another.
 */
package com.renvinor.model2;

public class ClientInfo2 {

    private int age;
    private String assets;
    private int companyType;
    private int credit;
    /**
     * customerId is a String kept apart from the int id field; setting one never changes the
     * other.
     */
    private String customerId;
    private String customerName;
    private int id;
    private int industry;
    /**
     * loanMoney is an int, whereas CustomerPublishInfo keeps its loanMoney as a long, so a cast
     * from there keeps only the low 32 bits. For example, 3000000000 becomes -1294967296.
     */
    private int loanMoney;
    private int loanMonth;
    /**
     * payWay, signType, socialInsurance and type are int codes with no range checks; an unset code
     * reads as 0.
     */
    private int payWay;
    private int profession;
    private String publishName;
    private int signType;
    private int socialInsurance;
    private int type;
    private String requirements;
    /**
     * isShowFee and isShowQualifications are ints rather than booleans; the class gives no meaning
     * to particular values, and both start at 0.
     */
    private int isShowFee;
    private int isShowQualifications;
    private String remark;
    /**
     * fee is stored independently of isShowFee, so getFee returns the amount whatever the show
     * switch holds.
     */
    private int fee;
    /**
     * selected starts false and is independent of every other field, so toggling it leaves the
     * client data unchanged.
     */
    private boolean selected;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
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

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public int getLoanMoney() {
        return loanMoney;
    }

    public void setLoanMoney(int loanMoney) {
        this.loanMoney = loanMoney;
    }

    public int getLoanMonth() {
        return loanMonth;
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

    public int getProfession() {
        return profession;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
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

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public int getIsShowFee() {
        return isShowFee;
    }

    public void setIsShowFee(int isShowFee) {
        this.isShowFee = isShowFee;
    }

    public int getIsShowQualifications() {
        return isShowQualifications;
    }

    public void setIsShowQualifications(int isShowQualifications) {
        this.isShowQualifications = isShowQualifications;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
