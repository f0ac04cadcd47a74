/*
 * Codes three occupation kinds, salaried, business owner and freelancer, as 0 to 2, and converts
 * between code and label.
 */
package com.renvinor.dict;

/**
 * 职业字典
 */
public enum Occupation {

    SALARIED("工薪族", 0),

    BUSINESS_OWNER("企业主", 1),

    FREELANCER("自由职业者", 2);

    private String label;

    private int code;

    private Occupation(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Yields null if no constant has the code.
     */
    public static String labelFromCode(int code) {
        for (Occupation obj : Occupation.values()) {
            if (obj.getCode() == code) {
                return obj.getLabel();
            }
        }
        return null;
    }

    /**
     * Defaults to 0, the SALARIED code, when the label is null or unmatched, so a miss looks the
     * same as a real salaried entry.
     */
    public static int codeFromLabel(String label) {
        int code = 0;
        for (Occupation obj : Occupation.values()) {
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
