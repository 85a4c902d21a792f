package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The room coupon that the submit uses: its right and what it takes off the room price.
 */
public class RoomCouponInfo implements Serializable {
    public String roomTicketRightId;
    public BigDecimal deductionMoney;
}
