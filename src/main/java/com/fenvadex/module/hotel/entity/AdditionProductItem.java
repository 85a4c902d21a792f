package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * An additional product offered with the room, as the fill-in page's promotion answer lists it.
 */
public class AdditionProductItem implements Serializable {
    /** The product's kind, e.g. "SeasonCardKind". */
    private String productKindCode;
    private String productName;
    private String productCode;

    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductCode() { return productCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }

    public String getProductKindCode() { return productKindCode; }
    public void setProductKindCode(String productKindCode) { this.productKindCode = productKindCode; }
}
