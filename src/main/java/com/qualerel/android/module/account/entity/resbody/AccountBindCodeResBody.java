/*
 * Response holder for the code-sending request, with one raw string field.
 */
package com.qualerel.android.module.account.entity.resbody;

/**
 * 发送验证码状态返回
 */
public class AccountBindCodeResBody {

	public String regionOrLogin;

}
