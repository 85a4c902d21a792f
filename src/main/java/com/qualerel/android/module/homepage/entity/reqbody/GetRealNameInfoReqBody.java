/*
 * Request body that carries only a member id string.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class GetRealNameInfoReqBody {
    public String memberId;// 会员ID
}
