/*
 * Links a member to a referrer; platId defaults to the fixed platform number "10209".
 */
package com.qualerel.android.module.account.entity.reqbody;

public class SaveSfcAppUserInfoReqBody {

    //会员ID（关联app用户和member）
    public String memberId;
    //推荐人ID
    public String refId;
    //平台编号10209
    public String platId = "10209";
}
