/*
 * Inputs of a registration request, all strings: phone number, verification code and its type, and
 * isNewUser as text rather than a boolean.
 */
package com.qualerel.android.module.webapp.entity.user.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 注册参数
 */
public class H5RegisterParamsObject extends BaseParamsObject {
    public String phoneNumber;
    public String verifyCode;
    public String verifyCodeType;
    public String isNewUser;
}
