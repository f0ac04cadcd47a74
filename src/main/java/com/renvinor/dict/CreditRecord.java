/*
 * Classifies a credit history as no record, good with no overdue, or overdue, coded 0 to 2, and
 * maps between codes and labels.
 */
package com.renvinor.dict;

/**
 * 信用记录字典
 */
public enum CreditRecord {

    NO_CREDIT_RECORD("无信用记录", 0),

    GOOD_RECORD("记录良好无逾期", 1),

    OVERDUE("有逾期", 2);

    private String label;

    private int code;

    private CreditRecord(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Unknown codes return null.
     */
    public static String labelFromCode(int code) {
        for (CreditRecord obj : CreditRecord.values()) {
            if (obj.getCode() == code) {
                return obj.getLabel();
            }
        }
        return null;
    }

    /**
     * Falls back to 0, the code of NO_CREDIT_RECORD, when the label is null or matches none.
     */
    public static int codeFromLabel(String label) {
        int code = 0;
        for (CreditRecord obj : CreditRecord.values()) {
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
