package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An insurance bought with a hotel order.
 */
public class OrderInsurance implements Serializable {
    public int insuranceType;
    public BigDecimal insurancePrice;
}
