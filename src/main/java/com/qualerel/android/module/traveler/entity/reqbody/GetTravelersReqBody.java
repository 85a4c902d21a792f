/*
 * Plain request body; memberIdNew is read from LoginDataStore once, when the instance is
 * constructed, so a later login change needs a new instance.
 */
package com.qualerel.android.module.traveler.entity.reqbody;

import com.qualerel.android.module.account.cache.LoginDataStore;

public class GetTravelersReqBody {
	public String memberId;
	public String memberIdNew = LoginDataStore.getMemberIdNew();
	public String requestFrom;
	public String projectTag;
}
