/*
 * Holds payment data for one order: a string success flag, pay info, amount, H5 pay link, product
 * name and two order ids.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

/**
 * @Description MobileGuidePayResBody
 *
 */
public class MobileGuidePayResBody {
    public String isSucess;
    public String payinfo;
    public String orderAmount;
    public String h5PayUrl;
    public String productName;
    public String orderId;
    public String orderSerialId;
}
