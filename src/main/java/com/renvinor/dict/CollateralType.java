/*
 * Maps eight collateral kinds to codes 0 through 7, from cars split by age to property, land,
 * machinery and other, and converts between code and label both ways.
 */
package com.renvinor.dict;

/**
 * 抵押物类型字典
 */
public enum CollateralType {

    NEW_CAR("新车（五年以内）", 0),

    OLD_CAR("老车（五年以上）", 1),

    FULL_PAYMENT_HOUSE("全款房产", 2),

    MORTGAGED_HOUSE("按揭房产", 3),

    LAND("地皮", 4),

    FACTORY("厂房", 5),

    ENGINEERING_MACHINERY("工程机械", 6),

    OTHER("其他", 7);

    private String label;

    private int code;

    private CollateralType(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Linear scan; a code with no constant, such as 8, gives null.
     */
    public static String labelFromCode(int code) {
        for (CollateralType obj : CollateralType.values()) {
            if (obj.getCode() == code) {
                return obj.getLabel();
            }
        }
        return null;
    }

    /**
     * Needs an exact, case-sensitive label match; an unmatched or null label leaves the default 0,
     * which is also NEW_CAR's code.
     */
    public static int codeFromLabel(String label) {
        int code = 0;
        for (CollateralType obj : CollateralType.values()) {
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
