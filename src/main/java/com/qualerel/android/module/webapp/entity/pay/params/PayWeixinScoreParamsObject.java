/*
 * Holds the three string parameters a page passes for this request: query, businessType and
 * extInfo.
 */
package com.qualerel.android.module.webapp.entity.pay.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 微信签约
 */

public class PayWeixinScoreParamsObject extends BaseParamsObject {
    public String query;//换取openId传openID
    public String businessType;//商户ID
    public String extInfo; //由服务端统计用的，对交易方无意义，用来标识交易来源，建议跟分配的AppID关联
}
