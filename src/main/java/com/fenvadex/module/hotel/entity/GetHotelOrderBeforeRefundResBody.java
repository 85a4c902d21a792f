package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of hotel/getInfoBeforeRefund: what the refund of an order gives back, its parts and
 * the reasons to choose from.
 */
public class GetHotelOrderBeforeRefundResBody implements Serializable {
    public String instructions;
    public String refundAmount;
    public String orderAmount;
    public String isRefundInsurance;
    public ArrayList<RefundDetailObj> refundDetailsList;
    public ArrayList<RefundReasonObj> refundReasonList;

    /** One part of the refund: its name, count and amount. */
    public static class RefundDetailObj implements Serializable {
        public String name;
        public String num;
        public String amount;
    }

    /** A reason the refund can be applied for. */
    public static class RefundReasonObj implements Serializable {
        public String id;
        public String name;
    }
}
