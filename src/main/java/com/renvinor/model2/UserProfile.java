/*
 * Holds a user's display profile (name, main business, portrait, product count and customer
 * count). Getter and setter names match the fields one for one, and no values are derived.
 */
package com.renvinor.model2;

public class UserProfile {

    private String nickName;
    private String mainBusiness;
    /**
     * portrait is a String kept exactly as set; nothing here checks that it is a path or url.
     */
    private String portrait;
    private int productCount;
    private int customerCount;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }
}
