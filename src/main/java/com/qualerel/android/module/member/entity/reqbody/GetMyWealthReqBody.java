/*
 * Request body whose constructor fills memberIdNew from LoginDataStore at creation time; the other
 * fields stay null until assigned.
 */
package com.qualerel.android.module.member.entity.reqbody;

import com.qualerel.android.module.account.cache.LoginDataStore;

/**
 * @Description: 获取我的报文
 */

public class GetMyWealthReqBody {

    public String memberId;

    public String memberIdNew;

    public String dynamicVersion;

    public String extendInfo;

    public String memberTaskSubTitleIndex;

    public GetMyWealthReqBody() {
        memberIdNew = LoginDataStore.getMemberIdNew();
    }
}
