package com.qualerel.android.module.account.entity.reqbody;

/**
 * 获取支付宝一键登录json串
 */
public class AliSignReqBody {
    /**
     * APPID
     */
    public String appId;

}
