/*
 * Describes one bank by its code, icon, name and member ID.
 */
package com.qualerel.android.module.pay.entity;

/**
 * 数币已开通银行实体类
 */
public class DigitalRMBBank {
    public String bankCode;
    public String bankIcon;
    public String memberId;
    public String bankName;
}
