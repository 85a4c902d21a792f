package com.qualerel.android.module.payment.entity;

/**
 * Request of setpassword: the member's new pay password, encrypted.
 */
public class SetPasswordReqBody {
    public String memberId;
    public String password;
}
