package com.velralio.android.hotelproxy.common;

/**
 * The apps the hotel pages run in: a key for each and its package name (see PConfig.getHotelType).
 */
public enum HotelType {
    ELONGHOTEL(1, "com.velralio.android.hotel"),
    ELONGTRAVEL(2, "com.velralio.android.travel"),
    TongCheng(3, "com.qualerel.android"),
    TongCheng_Google(4, "com.qualerel.android.google");

    private final int key;
    private final String value;

    HotelType(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
