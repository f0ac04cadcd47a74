/*
 * Parses a payment result string into status, result and memo, once, in the constructor. Each
 * field is found by its "key={" prefix, and a missing key leaves that field null.
 */
package com.renvinor.pay;

/**
 * 支付宝支付结果：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private final String rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
        parse();
    }

    public void parse() {
        resultStatus = getValue("resultStatus");
        result = getValue("result");
        memo = getValue("memo");
    }

    // The value runs from "key={" to the next "};", or to the last "}" for the final field.
    private String getValue(String key) {
        String prefix = key + "={";
        int start = rawResult.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = rawResult.indexOf("};", start);
        // Example: in "resultStatus={9000};memo={}" the status ends at the first "};" and gives
        // "9000", while memo has no "};" after it, so it runs to the last '}' and is empty.
        return rawResult.substring(start, end < 0 ? rawResult.lastIndexOf('}') : end);
    }

    /** "9000" paid, "8000" waiting for confirmation, anything else failed. */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
