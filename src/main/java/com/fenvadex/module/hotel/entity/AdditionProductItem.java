package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * An additional product offered with the room, as the fill-in page's promotion answer lists it.
 */
public class AdditionProductItem implements Serializable {
    /** The product's kind, e.g. "SeasonCardKind". */
    private String productKindCode;

    public String getProductKindCode() { return productKindCode; }
    public void setProductKindCode(String productKindCode) { this.productKindCode = productKindCode; }
}
