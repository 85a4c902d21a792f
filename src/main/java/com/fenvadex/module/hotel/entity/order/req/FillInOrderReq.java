/*
 * Holds the fill-in page's combined request as plain fields with getters and setters that check
 * nothing: the hotel, the stay dates, an extend-stay flag and a control tag, beside two whole
 * sub-requests kept nested rather than flattened. Nothing here ties the parts together, so the
 * caller fills each one, and any field left unset stays null, false or 0.
 */
package com.fenvadex.module.hotel.entity.order.req;

import com.fenvadex.module.hotel.entity.GetProductPromotionInRoomNightReq;
import com.fenvadex.module.hotel.request.GetVouchPrepayRuleReq;

/**
 * The fill-in page's combined request: the order's own part with the room count (vouch and
 * prepay rule) and promotion requests merged in.
 */
public class FillInOrderReq {
    /**
     * Each merged part is a complete request object of its own and stays null until its setter is
     * called.
     */
    private GetVouchPrepayRuleReq roomCountMergeReq;
    private GetProductPromotionInRoomNightReq promotionMergeReq;
    private String hotelId;
    /**
     * The dates are kept as text exactly as set, with no check of their format or that check-in
     * comes before check-out.
     */
    private String checkInDate;
    private String checkOutDate;
    private boolean oneKeyExtendStay;
    /** 0 unless the order is for the app's own hotels (1). */
    private long controlTag;

    public String getHotelId() { return hotelId; }
    public void setHotelId(String hotelId) { this.hotelId = hotelId; }
    public String getCheckInDate() { return checkInDate; }
    public void setCheckInDate(String checkInDate) { this.checkInDate = checkInDate; }
    public String getCheckOutDate() { return checkOutDate; }
    public void setCheckOutDate(String checkOutDate) { this.checkOutDate = checkOutDate; }
    public boolean isOneKeyExtendStay() { return oneKeyExtendStay; }
    public void setOneKeyExtendStay(boolean oneKeyExtendStay) { this.oneKeyExtendStay = oneKeyExtendStay; }
    public long getControlTag() { return controlTag; }
    public void setControlTag(long controlTag) { this.controlTag = controlTag; }

    public GetVouchPrepayRuleReq getRoomCountMergeReq() {
        return roomCountMergeReq;
    }

    public void setRoomCountMergeReq(GetVouchPrepayRuleReq roomCountMergeReq) {
        this.roomCountMergeReq = roomCountMergeReq;
    }

    public GetProductPromotionInRoomNightReq getPromotionMergeReq() {
        return promotionMergeReq;
    }

    public void setPromotionMergeReq(GetProductPromotionInRoomNightReq promotionMergeReq) {
        this.promotionMergeReq = promotionMergeReq;
    }
}
