/*
 * Plain response holder with a single raw responseString from the bind-mobile request.
 */
package com.qualerel.android.module.account.entity.resbody;

/**
 * 申请绑定手机号
 */
public class BindMobileResBody {

    public String responseString;
}
