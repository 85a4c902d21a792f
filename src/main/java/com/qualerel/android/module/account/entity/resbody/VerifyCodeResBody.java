/*
 * Verify-code response holding the registration status and a password, both as strings.
 */
package com.qualerel.android.module.account.entity.resbody;

/**
 * 验证验证码
 */
public class VerifyCodeResBody {

    public String isRegister;// 是否已注册
    public String password;// 密码
}
