/*
 * Holds the success URL, back-navigation URL and payment info string carried by a half-screen
 * payment bridge call.
 */
package com.qualerel.android.module.pay.halfscreenpay.bridge;

import androidx.annotation.Keep;

import com.qualerel.simplebridge.base.BaseParamsObject;

@Keep
public class PayHalfScreenParams extends BaseParamsObject {
    /**
     * 支付成功url
     */
    public String successUrl;

    /**
     * 返回跳转Url
     */
    public String backUrl;

    /**
     * 支付信息
     */
    public String paymentInfo;
}
