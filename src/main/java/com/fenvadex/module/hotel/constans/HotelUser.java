package com.fenvadex.module.hotel.constans;

/**
 * What the hotel side knows of the member beyond the login: the member type bits the home asks for,
 * and whether the member is a promotion user of the partner (which the fill-in requests send).
 */
public class HotelUser {
    private static final HotelUser INSTANCE = new HotelUser();

    private int userTypeBit;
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

    /** The promotion property that the fill-in requests send: 1 for the partner's promotion user. */
    public int getUserPropertyCtripPromotion() {
        return ctripPromotionUser ? 1 : 0;
    }

    public int getUserTypeBit() {
        return userTypeBit;
    }

    public void setUserTypeBit(int userTypeBit) {
        this.userTypeBit = userTypeBit;
    }
}
