/*
 * A serializable holder of one additional product's amount and whether it is free, with plain
 * accessors and no checks.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An additional product booked with a hotel order.
 */
public class AdditionProductDetail implements Serializable {
    /**
     * Null until set, so check it before any arithmetic.
     */
    private BigDecimal productAmount;
    private boolean additionFree;

    public BigDecimal getProductAmount() { return productAmount; }
    public void setProductAmount(BigDecimal productAmount) { this.productAmount = productAmount; }
    public boolean isAdditionFree() { return additionFree; }
    public void setAdditionFree(boolean additionFree) { this.additionFree = additionFree; }
}
