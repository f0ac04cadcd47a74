/*
 * Records social insurance status as has, has not, under six months or over six months, coded 0 to
 * 3, with lookups between code and label.
 */
package com.renvinor.dict;

/**
 * 社保情况字典
 */
public enum SocialInsuranceStatus {

    HAS_SOCIAL_INSURANCE("有社保", 0),

    NO_SOCIAL_INSURANCE("无社保", 1),

    UNDER_SIX_MONTHS("六个月以下", 2),

    OVER_SIX_MONTHS("六个月以上", 3);

    private String label;

    private int code;

    private SocialInsuranceStatus(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Codes above 3 or below 0 give null.
     */
    public static String labelFromCode(int code) {
        for (SocialInsuranceStatus obj : SocialInsuranceStatus.values()) {
            if (obj.getCode() == code) {
                return obj.getLabel();
            }
        }
        return null;
    }

    /**
     * Unmatched or null labels return 0, the code for having social insurance, so a miss reads as
     * the positive case.
     */
    public static int codeFromLabel(String label) {
        int code = 0;
        for (SocialInsuranceStatus obj : SocialInsuranceStatus.values()) {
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
