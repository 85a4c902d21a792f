package com.qualerel.android.module.account.entity.reqbody;

/**
 * 社交账号解绑
 */
public class SocialUserUnbindingReqBody {

	/** 会员ID */
	public String memberId;

	/** 社交帐号提供方,1:微信手机,2:微信PC,3QQ移动,4:QQPC,5:微博 6:支付宝 */
	public String socialType;

	/** 用户openId */
	public String userId;
}
