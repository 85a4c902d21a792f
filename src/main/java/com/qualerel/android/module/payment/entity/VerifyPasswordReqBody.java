package com.qualerel.android.module.payment.entity;

/**
 * Request of verifypassword: the member's pay password, encrypted.
 */
public class VerifyPasswordReqBody {
    public String memberId;
    public String password;
}
