/*
 * Identifies an order and a question for fetching answer detail, with all fields starting null.
 * The order fields mirror the parameters listed for QAEntranceInfo.jumpUrl in OrderCombObject.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class GetQuestionDetailReqBody {
    /**
     * 订单ID
     */
    public String orderId;
    public String orderSearialId;
    public String orderFlag;
    public String projectId;
    public String projectTag;
    /**
     * 点问题ID
     */
    public String questionId;
    public String memberId;
    /**
     * 传递对应子项目使用的订单号
     */
    public String extendOrderType;

    /**
     * 汽车票用会员id，此字段跟订单走
     */
    public String orderMemberId;
}
