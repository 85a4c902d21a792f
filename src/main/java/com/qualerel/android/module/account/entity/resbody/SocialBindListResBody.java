/*
 * Response holder for the bound social account list, with the isCanUnbind, isWxMulBind and
 * isCanUnbindElong flags kept as returned strings.
 */
package com.qualerel.android.module.account.entity.resbody;

import com.qualerel.android.module.account.entity.UserSocialObject;

import java.util.ArrayList;

/**
 * 第三方用户绑定列表数据 返回值
 */
public class SocialBindListResBody {

	public String isCanUnbind;
	public String isWxMulBind;
	public String isCanUnbindElong;
	public ArrayList<UserSocialObject> sUserList;// 第三方用户列表
}
