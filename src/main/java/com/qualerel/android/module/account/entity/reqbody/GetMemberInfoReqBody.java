/*
 * Query body for member info. memberIdNew defaults to the value LoginDataStore returns when the
 * object is created, so a body built earlier keeps that earlier value unless it is reassigned.
 */
package com.qualerel.android.module.account.entity.reqbody;

import com.qualerel.android.module.account.cache.LoginDataStore;

public class GetMemberInfoReqBody {
    /**
     * 如果传入值，查询指定会员的信息
     */
    public String memberId;

    /**
     * 如果传入值，查询指定会员的信息
     */
    public String memberIdNew = LoginDataStore.getMemberIdNew();

    /**
     * 如果传入值，查询指定会员的信息 ；适合赠险查询
     */
    public String loginName;

    /**
     * outVersion
     */
    public String outVersion;
}
