/*
 * A WeChat payment request for one member's order within a project.
 */
package com.qualerel.android.module.webapp.entity.http.reqbody;

/**
 * 微信支付下单请求
 */
public class WeixinPaymentReqBody {
    public String memberId;
    public String projectId;
    public String orderSerialId;
}
