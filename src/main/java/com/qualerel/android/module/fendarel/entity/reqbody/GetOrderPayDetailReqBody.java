/*
 * Identifies an order for a payment detail query. All fields default to empty strings except
 * userPhoneNo, which starts null, and memberIdNew, which is read from LoginDataStore at
 * construction. A body kept across a login change therefore still carries the member value read
 * when it was built, while every other field is sent exactly as the caller last set it.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

import com.qualerel.android.module.account.cache.LoginDataStore;

/**
 * 获取支付列表接口
 */

public class GetOrderPayDetailReqBody {
    /**
     * 用户Id
     */
    public String memberId = "";

    /**
     * 新版侧栏登录id
     **/
    public String memberIdNew = LoginDataStore.getMemberIdNew();
    /**
     * 订单编号（请使用订单返回的orderId）,例如 200046370
     */
    public String orderId = "";
    /**
     * 订单编号（请使用订单返回的orderSerialId）,例如 200046370
     */
    public String orderSerialId = "";
    /**
     * 项目标识，例如 train
     */
    public String projectTag = "";
    /**
     * 用于回传的参数例如flight等使用这个原始数据
     */
    public String payInfo = "";

    /**
     * 对应子项目使用的订单号
     */
    public String extendOrderType = "";

    /**
     * 部分汽车票订单传"web"
     */
    public String orderFrom = "";
    /**
     * 汽车票用会员id，此字段跟订单走
     */
    public String orderMemberId = "";
    public String userPhoneNo;

}
