/*
 * Bank card scan result: a status string and the card number that was read.
 */
package com.qualerel.android.module.webapp.entity.project.cbdata;

/**
 * 银行卡识别结果
 */
public class ScanBankCardCBData {
    public String status;
    public String cardNo;
}
