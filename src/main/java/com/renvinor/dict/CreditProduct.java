/*
 * Enumerates eleven credit products, among them cards, unsecured and secured loans, purchases,
 * bridge funding and invoice discounting, with codes 0 through 10 and lookups between code and
 * label in both directions.
 */
package com.renvinor.dict;

/**
 * 信用产品字典
 */
public enum CreditProduct {

    CREDIT_CARD_BASIC("信用卡", 0),

    LARGE_CREDIT_CARD("大额信用卡（十万以上）", 1),

    PERSONAL_UNSECURED_LOAN("个人无抵押贷款", 2),

    CAR_MORTGAGE_LOAN("抵押（车）贷款", 3),

    HOUSE_MORTGAGE_LOAN("抵押（房）贷款", 4),

    HOUSE_PURCHASE("购房", 5),

    CAR_PURCHASE("购车", 6),

    CORPORATE_LOAN("企业对公贷款", 7),

    BRIDGE_FUNDING("过桥垫资", 8),

    INVOICE_DISCOUNT("票据贴现", 9),

    FULL_SOLUTION_DESIGN("全套方案设计", 10);

    private String label;

    private int code;

    private CreditProduct(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Returns null for any code outside 0 to 10.
     */
    public static String labelFromCode(int code) {
        for (CreditProduct obj : CreditProduct.values()) {
            if (obj.getCode() == code) {
                return obj.getLabel();
            }
        }
        return null;
    }

    /**
     * The label must equal a constant's label character for character, full-width brackets
     * included; otherwise, and for null, 0 comes back, which is CREDIT_CARD_BASIC's code.
     */
    public static int codeFromLabel(String label) {
        int code = 0;
        for (CreditProduct obj : CreditProduct.values()) {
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
