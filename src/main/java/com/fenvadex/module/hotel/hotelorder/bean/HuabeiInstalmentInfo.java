package com.fenvadex.module.hotel.hotelorder.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A Huabei instalment plan of a price: the principal paid.
 */
public class HuabeiInstalmentInfo implements Serializable {
    private static final long serialVersionUID = 1;
    public BigDecimal principal;
    /** The number of instalments. */
    public int instalment;
    /** All that is paid over the instalments, with the fees. */
    public BigDecimal totalAmount;
    public BigDecimal totalCommission;
    public boolean isInterestFree;
    /** The plan the user picked (the fill-in page's presenter). */
    public boolean selected;
}
