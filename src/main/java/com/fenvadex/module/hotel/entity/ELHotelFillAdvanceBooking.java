package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A prepay advertisement's recharge text of the fill-in page's promotion answer.
 */
public class ELHotelFillAdvanceBooking implements Serializable {
}
