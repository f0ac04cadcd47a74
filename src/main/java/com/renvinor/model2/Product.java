package com.renvinor.model2;

public class Product {

    private int productId;
    private int shopId;
    private String name;
    private String condition;
    private int productType;
    private String remark;
    private int special;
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

    public void setChecked(boolean selected) {
        this.selected = selected;
    }

    public void setInStore(boolean selected) {
        this.selected = selected;
    }

    public void setFromStore(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return name;
    }

    public String getDescription() {
        return remark;
    }

    public int getLoanType() {
        return productType;
    }

    public int getLoanCategoryCode() {
        return productType;
    }

    public int getCreditStatusCode() {
        return special;
    }

    public String getTerm() {
        return condition;
    }

    public String getStatus() {
        return condition;
    }
}
