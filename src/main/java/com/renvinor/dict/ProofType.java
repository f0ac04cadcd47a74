/*
 * Names eight kinds of supporting proof, from vehicle and property to payroll, bank statements,
 * business licence, legal representative, social insurance and housing fund, coded 0 to 7.
 */
package com.renvinor.dict;

/**
 * 凭证类型
 */
public enum ProofType {

    CHE("车辆", 0),

    FANG("房产", 1),

    DAIFA("代发", 2),

    LIUSHUI("流水", 3),

    ZHIZHAO("营业执照", 4),

    FAREN("法人代表", 5),

    SHEBAO("社保", 6),

    GJJ("公积金", 7);

    private String label;

    private int code;

    private ProofType(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Unknown codes return null.
     */
    public static String labelFromCode(int code) {
        for (ProofType obj : ProofType.values()) {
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
