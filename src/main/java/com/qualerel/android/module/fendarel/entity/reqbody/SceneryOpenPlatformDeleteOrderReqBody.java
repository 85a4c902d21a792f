/*
 * One body serves both delete and cancel, with cancelType choosing between them. All fields start
 * null.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class SceneryOpenPlatformDeleteOrderReqBody {

    /**
     * 订单号(DD开头)
     */
    public String orderId;

    public String memberId;

    /**
     * 删除原因
     */
    public String cancelReason;

    /**
     * 删除类型，如果是-1表示删除，2为取消
     */
    public String cancelType;
}
