package com.qualerel.android.module.fendarel.entity.reqbody;

import java.io.Serializable;

/**
 * 用车预约订单取消原因请求body
 */
public class GetYongCheCancelReasonReqBody implements Serializable {
    /** 1-待服务，2-已完成 */
    public String customerStatus;
    /** 用车time  如：2017-09-12  15:20:00 */
    public String carUseTime;
    /** 品质用车（用车人包车）101，特惠专车(多个用车人，用车人特惠)107 其余返回空 */
    public String supplierType;
    /** 产品id ， 12：实时用车，13：预约用车 20： 中巴， 21： 小巴 */
    public String productId;
    /** 座位数 */
    public String seats;

}
