/*
 * Models payment-page data: a card restriction code, an order detail tree and a tips string.
 * OrderInfo groups fee, goods, extension and traveller rows as GoodInfo lists, plus a countdown, a
 * total and a TipsInfo; GoodInfo can hold further GoodInfo rows through detailList.
 */
package com.qualerel.android.module.pay.entity;

import java.util.ArrayList;

public class PayInfo {

    public static class OrderInfo {
        /** FeeDetail */
        public ArrayList<GoodInfo> feeDetal;
        /** 商品详情数组 */
        public ArrayList<String> goodsDesc;
        /** 订单信息 */
        public ArrayList<GoodInfo> goodsExtend;
        /** 出行人信息 */
        public ArrayList<GoodInfo> travelName;
        /** 支付倒计时,单位:秒 */
        public String timeExpirationSeconds;
        /** 订单总金额 */
        public String totalAmount;
        /** 提示信息 */
        public TipsInfo tipInfo;
    }

    /**
     * Refers to itself through detailList, so rows can nest to any depth.
     */
    public static class GoodInfo {
        /** 商品详情 */
        public ArrayList<GoodInfo> detailList;
        /** 商品名称 */
        public String title;
        /** 商品详情 */
        public String detail;
    }

    public static class TipsInfo {
        /** 信息标题 */
        public String tipTitle;
        /** 跳转链接标题 */
        public String tipJumpTitle;
        /** 跳转链接 */
        public String tipJumpUrl;
    }

    /** 是否限制银行卡 0代表不限制  1 借记卡 2 贷记卡 */
    public static final String CARD_LIMIT_NO = "0";
    /**
     * Compare cardLimit with CARD_LIMIT_NO, CARD_LIMIT_DEBIT_CARD and CARD_LIMIT_CREDIT_CARD using
     * equals, since all of them are strings.
     */
    public static final String CARD_LIMIT_DEBIT_CARD = "1";// 借记卡
    public static final String CARD_LIMIT_CREDIT_CARD = "2";// 贷记卡

    /** cardLimit传0表示不限卡，传1表示限制借记卡 ，2表示限制信用卡 */
    public String cardLimit;
    /** 新版订单详情 */
    public OrderInfo nativeOrderDetail;
    /** 提示信息JSON变量 */
    public String nativeElongHotelTips;
}
