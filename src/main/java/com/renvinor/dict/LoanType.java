/*
 * Lists ten loan business types, from small loans and credit cards to collection, bank business,
 * bridge funding, bills and intermediaries, coded 0 to 9, with two-way lookup.
 */
package com.renvinor.dict;

/**
 * 贷款类型字典
 */
public enum LoanType {

    // 字段为 字典名 ,code
    SMALL_LOAN("小额贷款", 0),   //0：小额贷款   1：信用卡  2：代理其他   3：保险   4：催收  5：银行对公  6：银行对私  7：过桥垫资 8：票据   9：中介

    CREDIT_CARD("信用卡", 1),

    AGENT_OTHER("代理其他", 2),

    INSURANCE("保险", 3),

    DEBT_COLLECTION("催收", 4),

    BANK_CORPORATE("银行对公", 5),

    BANK_PERSONAL("银行对私", 6),

    BRIDGE_FUNDING("过桥垫资", 7),

    BILL("票据", 8),

    INTERMEDIARY("中介", 9);


    private String label;

    private int code;


    private LoanType(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Returns null for codes outside 0 to 9.
     */
    public static String labelFromCode(int code) {
        for (LoanType obj : LoanType.values()) {
            if (obj.getCode() == code) {
                return obj.getLabel();
            }
        }
        return null;
    }

    /**
     * Unmatched or null labels return 0, the same as SMALL_LOAN; CreditProduct reuses some of
     * these labels under other codes, so a code only means something together with its enum.
     */
    public static int codeFromLabel(String label) {
        int code = 0;
        for (LoanType obj : LoanType.values()) {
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
