/*
 * Holds two credit-report statuses, whitelisted at 0 and blacklisted at 1, the reverse of
 * BorrowerGrade's order; only code-to-label lookup exists.
 */
package com.renvinor.dict;

/**
 * 征信状态字典
 */
public enum CreditStatus {

    BAIHU("白户", 0),

    HEIHU("黑户", 1);

    private String label;

    private int code;

    private CreditStatus(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Any code other than 0 or 1 returns null.
     */
    public static String labelFromCode(int code) {
        for (CreditStatus obj : CreditStatus.values()) {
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
