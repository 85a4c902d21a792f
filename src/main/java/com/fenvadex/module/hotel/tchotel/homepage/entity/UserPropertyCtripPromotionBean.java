package com.fenvadex.module.hotel.tchotel.homepage.entity;

/**
 * The member's promotion property, as the hotel back end answers it.
 */
public class UserPropertyCtripPromotionBean {
    private String userPropertyCtripPromotion;

    public String getUserPropertyCtripPromotion() {
        return userPropertyCtripPromotion;
    }

    public void setUserPropertyCtripPromotion(String userPropertyCtripPromotion) {
        this.userPropertyCtripPromotion = userPropertyCtripPromotion;
    }
}
