/*
 * Extends the login response with the login password regex and its version number.
 */
package com.qualerel.android.module.account.entity.resbody;

/**
 * 静默登录返回值
 */
public class StaticLoginResBody extends LoginData {

    public String regexLogin;//登录密码的正则
    public String versionNo;//密码版本号
}
