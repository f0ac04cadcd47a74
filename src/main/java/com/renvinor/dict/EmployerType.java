/*
 * Codes the nature of an employer (private, state-owned, government, public institution or other)
 * as 0 to 4, with conversions between code and label.
 */
package com.renvinor.dict;

/**
 * 工作单位性质 字典
 */
public enum EmployerType {

    PRIVATE_ENTERPRISE("民营", 0),

    STATE_OWNED("国企", 1),

    GOVERNMENT_BODY("政府", 2),

    PUBLIC_INSTITUTION("事业单位", 3),

    OTHER("其他", 4);

    private String label;

    private int code;

    private EmployerType(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Returns null when no constant has the code.
     */
    public static String labelFromCode(int code) {
        for (EmployerType obj : EmployerType.values()) {
            if (obj.getCode() == code) {
                return obj.getLabel();
            }
        }
        return null;
    }

    /**
     * A label that matches nothing, or null, yields 0, which is the code of PRIVATE_ENTERPRISE
     * rather than OTHER.
     */
    public static int codeFromLabel(String label) {
        int code = 0;
        for (EmployerType obj : EmployerType.values()) {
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
