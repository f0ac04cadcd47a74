/*
 * Buckets income into three bands, 2K-5K, 5K-20K and above 20K, as codes 0 to 2, with conversions
 * between code and label.
 */
package com.renvinor.dict;

/**
 * 收入范围 字典
 */
public enum SalaryRange {

    SALARY_2K_5K("2K-5K", 0),

    SALARY_5K_20K("5K-20K", 1),

    SALARY_OVER_20K("20K以上", 2);

    private String label;

    private int code;

    private SalaryRange(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * A code outside 0 to 2 returns null.
     */
    public static String labelFromCode(int code) {
        for (SalaryRange obj : SalaryRange.values()) {
            if (obj.getCode() == code) {
                return obj.getLabel();
            }
        }
        return null;
    }

    /**
     * Labels must match exactly, so 5k-20k in lower case misses and, like null, returns 0, the
     * 2K-5K band.
     */
    public static int codeFromLabel(String label) {
        int code = 0;
        for (SalaryRange obj : SalaryRange.values()) {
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
