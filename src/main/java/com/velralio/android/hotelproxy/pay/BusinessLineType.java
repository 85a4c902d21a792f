package com.velralio.android.hotelproxy.pay;

/**
 * The business line a payment is started for.
 */
public enum BusinessLineType {
    HOTEL, GLOBALHOTEL, HOTELRESULT
}
