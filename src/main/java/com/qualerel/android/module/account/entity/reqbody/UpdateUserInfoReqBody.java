/*
 * Profile update body. headImgStr carries the avatar as a string, and memberIdNew comes from
 * LoginDataStore at construction unless it is reassigned.
 */
package com.qualerel.android.module.account.entity.reqbody;

import com.qualerel.android.module.account.cache.LoginDataStore;

public class UpdateUserInfoReqBody {
	public String memberId;
	public String memberIdNew = LoginDataStore.getMemberIdNew();
	public String qq;
	public String mobile;
	public String headImgStr;//头像文件接口传输的字符串
	public String userName;
	public String sex;
	public String trueName;
	public String provinceId;
	public String birthday;
	public String email;
}
