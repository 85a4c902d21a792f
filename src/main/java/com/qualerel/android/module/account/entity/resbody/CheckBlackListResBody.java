/*
 * Response holder whose only field, isNewUser, comes back from the blacklist check as a string.
 */
package com.qualerel.android.module.account.entity.resbody;

/**
 * 是否在黑名单
 */
public class CheckBlackListResBody {

    public String isNewUser;
}
