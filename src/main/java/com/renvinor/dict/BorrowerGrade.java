/*
 * Gives the borrower grades blacklisted, whitelisted and zero down payment a display label and a
 * code from 0 to 2, with lookups in both directions.
 */
package com.renvinor.dict;

/**
 * 借款用户等级
 */
public enum BorrowerGrade {

    /**
     * 黑户
     */
    BLACKLISTED("黑户", 0),

    /**
     * 白户
     */
    WHITELISTED("白户", 1),

    /**
     * 零首付
     */
    ZERO_DOWN_PAYMENT("零首付", 2);

    private String label;

    private int code;

    private BorrowerGrade(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Returns null for a code that no constant carries, for example 5.
     */
    public static String labelFromCode(int code) {
        for (BorrowerGrade obj : BorrowerGrade.values()) {
            if (obj.getCode() == code) {
                return obj.getLabel();
            }
        }
        return null;
    }

    /**
     * Starts at 0 and keeps it when nothing matches, so an unknown or null label returns the same
     * 0 as BLACKLISTED.
     */
    public static int codeFromLabel(String label) {
        int code = 0;
        for (BorrowerGrade obj : BorrowerGrade.values()) {
            if (obj.getLabel().equals(label)) {
                code = obj.getCode();
                break;
            }
        }
        return code;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

}
