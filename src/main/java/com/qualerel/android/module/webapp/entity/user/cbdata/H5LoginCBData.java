/*
 * Returns a status string together with a MemberInfoObject, which stays null unless assigned.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

/**
 * 登录结果
 */
public class H5LoginCBData {
    public String status;
    public MemberInfoObject memberInfo;
}
