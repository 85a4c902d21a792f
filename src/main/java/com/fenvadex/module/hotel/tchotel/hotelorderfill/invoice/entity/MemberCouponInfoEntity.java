package com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;

/**
 * A member's red packet (coupon) of a hotel, handed from the detail page to the fill-in page.
 */
public class MemberCouponInfoEntity implements Serializable {
}
