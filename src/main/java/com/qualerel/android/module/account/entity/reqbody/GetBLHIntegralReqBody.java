/*
 * Request body holding a member id and a project tag.
 */
package com.qualerel.android.module.account.entity.reqbody;

public class GetBLHIntegralReqBody {

    /**
     * 登录会员编号
     */
    public String memberId;
    /** 订单ID */
    public String projectTag;
}
