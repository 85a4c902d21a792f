/*
 * Resets a password using the mobile number and a verification code instead of the old password.
 */
package com.qualerel.android.module.account.entity.reqbody;

public class UpdatePasswordWithoutOriginalReqBody {
	public String mobile;
	public String newPassword;
	public String verifyCode;
}
