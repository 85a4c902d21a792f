package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The rate plan of a room.
 */
public class RatePlanInfo implements Serializable {
    private ArrayList<String> productInvoiceMainCustomers;

    /** The customers that may issue the invoice of a prepaid product. */
    public ArrayList<String> getProductInvoiceMainCustomers() { return productInvoiceMainCustomers; }
    public void setProductInvoiceMainCustomers(ArrayList<String> customers) { this.productInvoiceMainCustomers = customers; }

    // The fill-in page's unique-product request: the goods id and the product's promotions.
    public String goodsUniqId;
    public java.util.List<com.alibaba.fastjson.JSONObject> productPromotions;
}
