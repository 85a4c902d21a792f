package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A product's price: its currency, its total and tax, the tax paid at a hotel abroad.
 */
public class PriceInfo implements Serializable {
    /** The price of all nights of a room in the product's currency. */
    public double TotalPrice;
    private String currency;
    private BigDecimal totalTaxPrice;
    /** The tax of all nights of a room paid at a hotel abroad, in the product's currency. */
    public BigDecimal extraTaxPrice;
    private AdditionalTaxDetail additionalTaxDetail;

    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public BigDecimal getTotalTaxPrice() { return totalTaxPrice; }
    public void setTotalTaxPrice(BigDecimal totalTaxPrice) { this.totalTaxPrice = totalTaxPrice; }
    public AdditionalTaxDetail getAdditionalTaxDetail() { return additionalTaxDetail; }
    public void setAdditionalTaxDetail(AdditionalTaxDetail additionalTaxDetail) { this.additionalTaxDetail = additionalTaxDetail; }
}
