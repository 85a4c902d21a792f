/*
 * Serializable parameter set for one payment request. It is filled either from the bridge call's
 * JSON or field by field from BridgeData in WebPayPlatformAction, and is then handed to the
 * payment activity. The requestCode is set only on the "callBack" path of PayPlatform.
 * directAction requires projectTag plus orderId or orderSerialId.
 */
package com.qualerel.android.webapp.entity.payplatform.params;

import com.qualerel.android.module.webapp.entity.pay.params.PayPlatformOrderInfoObject;
import com.qualerel.android.module.webapp.entity.utils.params.GetDataParamsObject;
import com.qualerel.simplebridge.base.BaseParamsObject;

import java.io.Serializable;

/**
 * 功能：统一支付入口参数
 */
public class PayPlatformParamsObject extends BaseParamsObject implements Serializable {

    // 回调请求码
    public int requestCode;

    // 支付成功后回调类型
    public static final String BACKTYPE_CALLBACK = "callBack";
    public static final String BACKTYPE_CLOSE = "close";

    // 父界面业务流程跟踪码
    public String traceId;

    // 订单id
    public String orderId;
    // 订单号
    public String orderSerialId;
    //for多订单支付
    public String multiPaySerialId;

    // 业务标识
    public String projectTag;

    // 订单详情
    public String payInfo;

    // 订单数据（约定），json
    public PayPlatformOrderInfoObject orderInfo;

    // web数据刷新
    public GetDataParamsObject getDataParams;

    // 支付成功后回调
    public String backType;
    public String backurl;
    public String isSupportDecimal;
    public String orderMemberId;
    public String extendOrderType;
    // 订单来源
    public String orderFrom;
    public String userPhoneNo;
}
