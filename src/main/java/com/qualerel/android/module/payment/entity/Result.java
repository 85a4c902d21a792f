/*
 * Splits the raw text on semicolons and hands each part to the field whose key it starts with,
 * keeping only what sits between "={" and the closing brace. A null input leaves all three fields
 * null.
 */
package com.qualerel.android.module.payment.entity;

/**
 * Alipay's answer in its old text form, "resultStatus={9000};memo={...};result={...}", split into
 * its parts (null where a part is missing).
 */
public class Result {
    public String resultStatus;
    public String memo;
    public String result;

    public Result(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because a resultStatus part also starts with
            // "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // Example: "memo={}" gives an empty string, while "memo=abc" without braces gives null.
        if (!part.startsWith(prefix) || !part.endsWith("}")) {
            return null;
        }
        return part.substring(prefix.length(), part.length() - 1);
    }
}
