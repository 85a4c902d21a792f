package com.fenvadex.module.hotel.entity.order.req;

import com.fenvadex.module.hotel.entity.GetProductPromotionInRoomNightReq;
import com.fenvadex.module.hotel.request.GetVouchPrepayRuleReq;

/**
 * The fill-in page's combined request: the order's own part with the room count (vouch and
 * prepay rule) and promotion requests merged in.
 */
public class FillInOrderReq {
    private GetVouchPrepayRuleReq roomCountMergeReq;
    private GetProductPromotionInRoomNightReq promotionMergeReq;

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
