/*
 * Lists ten broker kinds, each with a display label and a code from 0 to 9 that matches the list
 * in the comment above the first constant; only code-to-label lookup is offered.
 */
package com.renvinor.dict;

/**
 * 贷款类型字典
 */
public enum BrokerType {

    // 字段为 字典名 ,code  0:小贷会   1:快卡门   2:商人   3:镖局   4:捕快门   5:公门   6:私帮   7:桥派    8:票号    9:游侠
    SMALL_CREDIT_CLUB("小贷会", 0),

    FAST_CARD("快卡门", 1),

    MERCHANT("商人", 2),

    ESCORT_AGENCY("镖局", 3),

    CONSTABLE("捕快门", 4),

    OFFICIAL("公门", 5),

    PRIVATE_GANG("私帮", 6),

    BRIDGE_SECT("桥派", 7),

    TICKET_HOUSE("票号", 8),

    WANDERER("游侠", 9);


    private String label;

    private int code;

    private BrokerType(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Returns null when the code is outside 0 to 9.
     */
    public static String labelFromCode(int code) {
        for (BrokerType obj : BrokerType.values()) {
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
