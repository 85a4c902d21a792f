/*
 * Request for the payment-method list, carrying order, member and goods identifiers, amount,
 * travel dates, card-limit and cashier-type options, all as strings except the names list.
 */
package com.qualerel.android.module.pay.entity.reqBody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable so instances can go through Java serialization; every field is a String
 * or an ArrayList of String, both serializable, so any new field must also be of a serializable
 * type.
 */
public class GetPayListReq implements Serializable {
    public String lastPayType;
    public String isAlipayInstall;
    public String goodsId;
    public String orderId;
    public String payInfo;
    public String memberId;
    public String orderMemberId;
    public String orderSerialId;
    public String projectTag; //项目标识 PROJECTTAG
    public String totalAmount;
    public ArrayList<String> names;
    public String cardLimit; //1返回不不可用的卡 0不返回
    public String destination;
    public String origin;
    public String extendOrderType; //拓展订单类型,"": 普通订单;"KTX":中
    public String travelBeginDate;//行程时间(start date)
    public String travelEndDate;//行程时间(end date)
    public String mobile;
    public String batchOrderId; // 多日历的时候，这个字段用来保存最低价所在订单的id
    public String selectNum; // 购买次数
    public String cashierDeskType; //针对不同订单类型订单前缀,比如-A,-U等, 4T(门票与线路)---> -A
}
