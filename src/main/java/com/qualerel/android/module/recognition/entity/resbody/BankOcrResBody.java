/*
 * Carries the recognised bank card number back as a single string.
 */
package com.qualerel.android.module.recognition.entity.resbody;

public class BankOcrResBody {
    public String bankStr;  //银行卡号
}
