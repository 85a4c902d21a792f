/*
 * Plain request body of three strings; each stays null until a caller sets it.
 */
package com.qualerel.android.module.traveler.entity.reqbody;

public class SetPersonalReqBody {
	public String memberId;
	public String linkerId;
	public String personal;
}
