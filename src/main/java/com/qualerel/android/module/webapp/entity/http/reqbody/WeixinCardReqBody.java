/*
 * Identifies the member, project, order and scenery for which a WeChat card is requested.
 */
package com.qualerel.android.module.webapp.entity.http.reqbody;

/**
 * 领取微信卡券请求
 */
public class WeixinCardReqBody {
    public String memberId;
    public String projectId;
    public String orderId;
    public String sceneryId;
    public String cardType;
    public String extendInfo;
}
