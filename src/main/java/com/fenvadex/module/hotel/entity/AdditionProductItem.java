package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An additional product offered with the room, as the fill-in page's promotion answer lists it.
 */
public class AdditionProductItem implements Serializable {
    private String productShowName;
    private String productTitle;
    private BigDecimal productAmount;

    public String getProductShowName() { return productShowName; }
    public void setProductShowName(String productShowName) { this.productShowName = productShowName; }
    public String getProductTitle() { return productTitle; }
    public void setProductTitle(String productTitle) { this.productTitle = productTitle; }
    public BigDecimal getProductAmount() { return productAmount; }
    public void setProductAmount(BigDecimal productAmount) { this.productAmount = productAmount; }
}
