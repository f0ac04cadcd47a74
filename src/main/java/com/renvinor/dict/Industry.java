/*
 * Lists twenty-one industries with display labels and codes 0 through 20, the last being OTHER,
 * and converts in both directions between code and label.
 */
package com.renvinor.dict;

/**
 * 行业字典
 */
public enum Industry {

    CATERING("餐饮业", 0),

    TELECOM("电讯业", 1),

    REAL_ESTATE("房地产", 2),

    APPAREL("服装业", 3),

    NONPROFIT("公益组织", 4),

    HEALTH("健康与保健", 5),

    CONSTRUCTION("建筑业", 6),

    EDUCATION("教育", 7),

    IT_COMPUTER("IT计算机", 8),

    METAL_SMELTING("金属冶炼", 9),

    ACCOUNTING_LAW("会计律师司法", 10),

    ADVERTISING_MEDIA("广告传媒娱乐", 11),

    MANUFACTURING("制造业", 12),

    WHOLESALE_RETAIL("批发与零售", 13),

    TRAVEL("旅游", 14),

    MEDICAL_SERVICE("医疗服务", 15),

    FINANCE("金融", 16),

    LOGISTICS("运输业", 17),

    GOVERNMENT("政府机关", 18),

    STUDENT("学生（本科及以上）", 19),

    OTHER("其他", 20);

    private String label;

    private int code;

    private Industry(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Each call walks values() from the start, so a lookup takes up to twenty-one comparisons;
     * codes outside 0 to 20 give null.
     */
    public static String labelFromCode(int code) {
        for (Industry obj : Industry.values()) {
            if (obj.getCode() == code) {
                return obj.getLabel();
            }
        }
        return null;
    }

    /**
     * Matching is exact, so the label containing Latin letters must keep them in capitals; misses
     * and null return 0, which is CATERING, not OTHER.
     */
    public static int codeFromLabel(String label) {
        int code = 0;
        for (Industry obj : Industry.values()) {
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
