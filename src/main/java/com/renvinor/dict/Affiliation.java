/*
 * Pairs each of three affiliation groups with a display label and a numeric code, 0 through 2.
 */
package com.renvinor.dict;

/**
 * 所属门道字典
 */
public enum Affiliation {

    BLACK_GATE("黑衣门", 0),

    WHITE_GATE("白衣门", 1),

    ZERO_CLAN("零族", 2);


    private String label;

    private int code;

    private Affiliation(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Scans the constants in declaration order; any code outside 0 to 2 yields null.
     */
    public static String labelFromCode(int code) {
        for (Affiliation obj : Affiliation.values()) {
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
