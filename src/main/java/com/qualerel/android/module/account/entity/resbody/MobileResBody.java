/*
 * Response holder carrying a single mobile number string.
 */
package com.qualerel.android.module.account.entity.resbody;

/**
 * 获取手机号
 */
public class MobileResBody {

	public String mobile;
}
