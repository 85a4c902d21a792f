/*
 * Besides the status code, carries a desc string and the memberId string of the new account.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

/**
 * 注册结果: 1成功,0失败
 */
public class RegisterObject {
    public String status;
    public String desc;
    public String memberId;
}
