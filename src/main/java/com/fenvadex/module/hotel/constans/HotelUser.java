package com.fenvadex.module.hotel.constans;

/**
 * The hotel side's facts about the member that the fill-in requests send: whether the member is
 * a promotion user of the partner.
 */
public class HotelUser {
    private static final HotelUser INSTANCE = new HotelUser();

    private boolean ctripPromotionUser;

    public static HotelUser getInstance() {
        return INSTANCE;
    }

    public boolean isCtripPromotionUser() {
        return ctripPromotionUser;
    }

    public void setCtripPromotionUser(boolean ctripPromotionUser) {
        this.ctripPromotionUser = ctripPromotionUser;
    }
}
