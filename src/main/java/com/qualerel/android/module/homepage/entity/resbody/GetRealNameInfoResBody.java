/*
 * Response carrying three identity strings for a member.
 */
package com.qualerel.android.module.homepage.entity.resbody;

public class GetRealNameInfoResBody {

    public String realName;// 会员姓名
	public String idNumber;// 证件号
	public String idType;// 证件类型
}
