/*
 * A paged history order query. memberIdNew is captured from LoginDataStore at construction,
 * pageSize defaults to "200", and page starts null.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

import com.qualerel.android.module.account.cache.LoginDataStore;

public class GetHistoryOrderListReqBody {
    public String memberId;
    public String memberIdNew = LoginDataStore.getMemberIdNew();
    public String page;
    public String pageSize = "200";
    public String projectTag;
}
