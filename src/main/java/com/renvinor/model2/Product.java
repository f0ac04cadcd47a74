/*
 * Holds one product record as mutable fields with setters and getters; values are stored as given,
 * nothing is derived, and unset fields keep 0, false or null.
 */
package com.renvinor.model2;

public class Product {

    private int productId;
    private int shopId;
    private String name;
    /**
     * condition and remark are free strings with no format enforced here.
     */
    private String condition;
    private int productType;
    private String remark;
    private int special;
    /**
     * Starts false on every new instance and changes only through setSelected.
     */
    private boolean selected;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getProductType() {
        return productType;
    }

    public String getCondition() {
        return condition;
    }
}
