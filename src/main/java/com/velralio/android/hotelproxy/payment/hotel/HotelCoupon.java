package com.velralio.android.hotelproxy.payment.hotel;

import java.io.Serializable;

/**
 * A hotel coupon or red packet of a room type; it may be used while its upper limit is above zero.
 */
public class HotelCoupon implements Serializable {
    public float TrueUpperlimit;
}
