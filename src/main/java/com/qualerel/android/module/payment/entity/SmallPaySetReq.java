package com.qualerel.android.module.payment.entity;

/**
 * Request of freeset: the member's password-free payment switch and its limit.
 */
public class SmallPaySetReq {
    public String memberId;
    public String payPwdFreeFlag;
    public String pwdFreeAmtLimit;
}
