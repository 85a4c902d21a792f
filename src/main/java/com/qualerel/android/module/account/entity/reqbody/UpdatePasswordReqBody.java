/*
 * Password change body. memberIdNew is read from LoginDataStore when the object is built; the
 * caller sets the other fields.
 */
package com.qualerel.android.module.account.entity.reqbody;

import com.qualerel.android.module.account.cache.LoginDataStore;

public class UpdatePasswordReqBody {
	public String memberId;
	public String memberIdNew = LoginDataStore.getMemberIdNew();
	public String newPassword;
	public String oldPassword;
}
