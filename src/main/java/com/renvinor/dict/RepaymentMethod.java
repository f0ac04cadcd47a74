/*
 * Codes five ways wages are paid, by private transfer, cash, or bank payroll of different lengths,
 * as 0 to 4, with two-way lookup between code and label.
 */
package com.renvinor.dict;

/**
 * 工资发放方式字典
 */
public enum RepaymentMethod {

    PRIVATE_TRANSFER("私人转账", 0),

    CASH_DISBURSEMENT("现金发放", 1),

    /**
     * Codes 2 to 4 are not in duration order: under six months is 4, coming after the six- and
     * nine-month entries.
     */
    BANK_PAYROLL_6M_PLUS("银行代发6个月以上", 2),

    BANK_PAYROLL_9M_PLUS("银行代发9个月以上", 3),

    BANK_PAYROLL_UNDER_6M("银行代发6个月以下", 4);

    private String label;

    private int code;

    private RepaymentMethod(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Returns null for unknown codes.
     */
    public static String labelFromCode(int code) {
        for (RepaymentMethod obj : RepaymentMethod.values()) {
            if (obj.getCode() == code) {
                return obj.getLabel();
            }
        }
        return null;
    }

    public static int codeFromLabel(String label) {
        int code = 0;
        for (RepaymentMethod obj : RepaymentMethod.values()) {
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
