/*
 * Three strings for an order delete request, all null until set.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

/**
 * 删除订单请求body
 */
public class CrazyFreeDeleteOrderReqBody {
    public String memberIds;

    public String sign;

    public String customerOrder;
}
