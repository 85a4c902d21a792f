/*
 * Carries the texts for a payment-success screen as strings. increaseUrl and desc are both split
 * on "|", and the n-th link goes with the n-th description, so the two must hold the same number
 * of parts.
 */
package com.qualerel.android.module.pay.entity;

public class PaySuccessData {
    /**
     * 是否展示酒赚钱文案，0为不展示，1为展示
     */
    public String isWuMi;
    /**
     * 番副标题
     */
    public String fanDesc;
    /**
     * 番中部标题
     */
    public String fanMoney;
    /**
     * 增值产品购买链接,多个以"|"分隔，依次对应desc中增值产品个数。如该项包含h5链接的，app内需要h5去处理协议
     */
    public String increaseUrl;
    /**
     * 增值产品文案描述(样式:亲 购买增值产品可享优惠哦！),多个以"|"分隔
     */
    public String desc;
    /**
     * 金额(样式:本次可省下xx元哦！)
     */
    public String price;
    /**
     * 支付方式(样式：赶快去使用你的xx啦！)
     */
    public String payType;
    /**
     * 总金额(样式:共支付xx元哦！)
     */
    public String amount;

    /**
     * 减副标题
     */
    public String jianDesc;

    /**
     * 减中部标题
     */
    public String jianMoney;
}
