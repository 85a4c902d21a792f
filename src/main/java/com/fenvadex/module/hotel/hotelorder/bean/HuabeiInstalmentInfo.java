package com.fenvadex.module.hotel.hotelorder.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A Huabei instalment plan of a price: the principal paid each instalment, the fee of each
 * instalment and of all of them.
 */
public class HuabeiInstalmentInfo implements Serializable {
    private static final long serialVersionUID = 1;
    public BigDecimal principal;
    /** The number of instalments; 0 is paying at once. */
    public int instalment;
    public boolean isInterestFree;
    public BigDecimal commission;
    public BigDecimal totalCommission;
    /** All that is paid over the instalments, with the fees. */
    public BigDecimal totalAmount;
    /** The plan the user picked (the fill-in page's presenter). */
    public boolean selected;
}
