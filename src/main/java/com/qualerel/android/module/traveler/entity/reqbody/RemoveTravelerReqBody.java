/*
 * Plain request body naming a member and a linker; memberIdNew is read from LoginDataStore once,
 * at construction, and callers set the rest.
 */
package com.qualerel.android.module.traveler.entity.reqbody;

import com.qualerel.android.module.account.cache.LoginDataStore;

public class RemoveTravelerReqBody {
	public String memberId;
	public String linkerId;
	public String memberIdNew = LoginDataStore.getMemberIdNew();
	public String requestFrom;
}
