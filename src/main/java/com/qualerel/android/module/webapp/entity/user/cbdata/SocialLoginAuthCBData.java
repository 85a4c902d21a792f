/*
 * Three strings: the user id, the token and the socialCode from an authorisation.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

/**
 * 第三方授权结果
 */
public class SocialLoginAuthCBData {
    public String userId;
    public String token;
    public String socialCode;
}
