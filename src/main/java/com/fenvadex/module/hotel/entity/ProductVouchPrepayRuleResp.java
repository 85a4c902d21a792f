/*
 * Holds the guarantee, cancel and promotion parts of one answer. Most fields are public and read
 * or written directly. Only entitlementCloudRes, tcDirectlySales and tcNewMember are private,
 * behind accessors. Any field the answer leaves out keeps its Java default of null, 0 or false.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The fill-in page's vouch and prepay rule answer (roomCountMergeResp of the fill-in service).
 */
public class ProductVouchPrepayRuleResp implements Serializable {
    private EntitlementCloudRes entitlementCloudRes;
    /** 1 when the member books through the direct sale. */
    private int tcDirectlySales;
    private boolean tcNewMember;
    /**
     * This is a single int here, while Room keeps a List<Integer> under the same name, so moving
     * the value between the two needs a conversion.
     */
    public int newCancelType;
    public VouchResult vouchResult;
    public com.alibaba.fastjson.JSONObject cancelRuleOptions;
    public java.util.List<com.velralio.android.hotelproxy.payment.hotel.HoldingTimeItem> holdingTimeOptions;
    /**
     * This has the same Map<String, Object> type as RatePlanInfo's passthroughInfo, so it can be
     * passed across without conversion.
     */
    public java.util.Map<String, Object> passthroughInfo;
    public java.util.List<com.alibaba.fastjson.JSONObject> ctripTags;
    public String newCancelDesc;
    public java.util.List<com.alibaba.fastjson.JSONObject> ctripPromotions;
    public String cancelRuleDesc;
    public CancelRuleVisualization cancelRuleVisualization;
    public java.util.List<ELHotelFillAdvanceBooking> promotionSaleText;
    /** The rooms left, shown beside the room count. */
    public String ctripChangeDesc;
    public boolean isZeroMileageExchange;
    public long entitlementCloudTotalAmount;

    public int getTcDirectlySales() { return tcDirectlySales; }
    public void setTcDirectlySales(int tcDirectlySales) { this.tcDirectlySales = tcDirectlySales; }
    public boolean isTcNewMember() { return tcNewMember; }
    public void setTcNewMember(boolean tcNewMember) { this.tcNewMember = tcNewMember; }

    public EntitlementCloudRes getEntitlementCloudRes() { return entitlementCloudRes; }
    public void setEntitlementCloudRes(EntitlementCloudRes entitlementCloudRes) { this.entitlementCloudRes = entitlementCloudRes; }
}
