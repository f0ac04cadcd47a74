/*
 * Holds one shop list entry whose setters use the field names while the getters rename them:
 * getShopId returns userId, getShopOwner returns nickName and getClientCount returns loanCount.
 */
package com.renvinor.model2;

public class StoreItem {

    private String userId;
    private int loanCount;
    private String nickName;
    private String pic;
    private String remark;
    private int productCount;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoanCount(int loanCount) {
        this.loanCount = loanCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getShopId() {
        return userId;
    }

    /**
     * Returns pic, so the image url is whatever setPic stored.
     */
    public String getImageUrl() {
        return pic;
    }

    public String getShopOwner() {
        return nickName;
    }

    /**
     * Returns remark as the main business text.
     */
    public String getMainBusiness() {
        return remark;
    }

    public int getClientCount() {
        return loanCount;
    }
}
