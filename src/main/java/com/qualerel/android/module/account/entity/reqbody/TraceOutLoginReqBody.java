/*
 * Request body holding only the member id.
 */
package com.qualerel.android.module.account.entity.reqbody;

public class TraceOutLoginReqBody {

    public String memberId;//会员编号
}
