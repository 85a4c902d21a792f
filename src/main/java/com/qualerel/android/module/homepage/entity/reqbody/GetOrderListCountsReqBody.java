/*
 * Request body with two member ids and a date range, all strings.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

import com.qualerel.android.module.account.cache.LoginDataStore;

public class GetOrderListCountsReqBody{
    public String memberId;
	/**
	 * Read from LoginDataStore once at construction, so a later login change leaves an existing
	 * body unchanged.
	 */
	public String memberIdNew = LoginDataStore.getMemberIdNew();
    public String beginDate;
    public String endDate;
}
