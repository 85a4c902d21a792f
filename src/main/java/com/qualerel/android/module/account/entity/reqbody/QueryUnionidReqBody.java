/*
 * Holds member ids for the union id query; both are set by the caller.
 */
package com.qualerel.android.module.account.entity.reqbody;

/**
 * 查询Unionid接口
 */
public class QueryUnionidReqBody {

	/** 当前会员ID（若登录）;未登录传空字符串 */
	public String memberId;
	public String memberIdNew;

}
