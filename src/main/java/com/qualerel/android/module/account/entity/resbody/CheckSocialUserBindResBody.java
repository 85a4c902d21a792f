/*
 * Response holder with a string flag telling whether a social account already has a phone bound.
 */
package com.qualerel.android.module.account.entity.resbody;

/**
 * 检查第三方用户是否绑定手机号
 */
public class CheckSocialUserBindResBody {

	public String isBind;// 是否已经绑定手机号
}
