/*
 * Describes one social account bound to a member: provider code, bind time, access token, user id
 * and, for WeChat only, a union id.
 */
package com.qualerel.android.module.account.entity;

import java.io.Serializable;

public class UserSocialObject implements Serializable {


	/**
	 * This serial id is fixed; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1962821619516509749L;

	/** 社交帐号提供方,1:微信手机,2:微信PC,3QQ移动,4:QQPC,5:微博,6:支付宝 */
	public String socialType;

	/** 绑定时间 */
	public String bindDate;

	/** 社交账号accessToken */
	public String accessToken;

	/** 社交账号userId */
	public String userId;
	
	/** 微信unionId(只有微信账号绑定才有) */
	public String unionId;
}
