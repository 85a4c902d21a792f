package com.fenvadex.module.hotel.entity;

/**
 * The room nights' promotion request, as merged into the fill-in page's request; the member's
 * card number is taken out of the merged body.
 */
public class GetProductPromotionInRoomNightReq {
    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
