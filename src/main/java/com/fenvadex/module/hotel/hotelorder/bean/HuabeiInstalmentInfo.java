package com.fenvadex.module.hotel.hotelorder.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A Huabei instalment plan of a price: the principal paid.
 */
public class HuabeiInstalmentInfo implements Serializable {
    private static final long serialVersionUID = 1;
    public BigDecimal principal;
    /** The plan the user picked (the fill-in page's presenter). */
    public boolean selected;
}
