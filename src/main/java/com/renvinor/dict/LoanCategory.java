/*
 * Groups loans as secured, unsecured, credit card or other, coded 0 to 3, with a label lookup by
 * code.
 */
package com.renvinor.dict;

/**
 * 贷款分类
 */
public enum LoanCategory {

    DIYA("有抵押贷款", 0),

    WUDIYA("无抵押贷款", 1),

    XYK("信用卡", 2), // 信用卡

    QITA("其他", 3); // 其他

    private String label;

    private int code;

    private LoanCategory(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Reads the label field directly because the enum exposes no getter for it; unknown codes give
     * null.
     */
    public static String labelFromCode(int code) {
        for (LoanCategory obj : LoanCategory.values()) {
            if (obj.getCode() == code) {
                return obj.label;
            }
        }
        return null;
    }


    public int getCode() {
        return code;
    }

}
