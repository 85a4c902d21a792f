/*
 * A delete request with the same keys as OrderCancelAllReqBody plus orderFlag. Order keys start
 * null and extension fields start empty. memberIdNew is taken from LoginDataStore at construction,
 * so the body must be built after login finishes to carry the current value.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

import com.qualerel.android.module.account.cache.LoginDataStore;

/**
 * 删除订单接口
 */

public class OrderDeleteAllReqBody {
    public String memberId;
    /**
     * 新版侧栏登录id
     **/
    public String memberIdNew = LoginDataStore.getMemberIdNew();
    public String orderId;
    public String orderSerialId;
    public String projectTag;
    public String orderFlag;
    public String tcExtendOrderId = "";
    public String extendOrderType = "";
    /**
     * 部分汽车票订单传"web"
     */
    public String orderFrom = "";
    /**
     * 汽车票用会员id，此字段跟订单走
     */
    public String orderMemberId = "";
}
