package com.fenvadex.module.hotel.constans;

/** What the hotel side knows of the member beyond the login: the member type bits the home asks for. */
public class HotelUser {
    private static final HotelUser INSTANCE = new HotelUser();

    private int userTypeBit;

    public static HotelUser getInstance() {
        return INSTANCE;
    }

    public int getUserTypeBit() {
        return userTypeBit;
    }

    public void setUserTypeBit(int userTypeBit) {
        this.userTypeBit = userTypeBit;
    }
}
