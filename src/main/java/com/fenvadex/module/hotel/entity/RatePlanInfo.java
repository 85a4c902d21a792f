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

    // The fill-in page's presenter: the terms link and the breakfast name.
    private String articleLink;
    private String ratePlanBreakFastName;
    public String getArticleLink() { return articleLink; }
    public void setArticleLink(String articleLink) { this.articleLink = articleLink; }
    public String getRatePlanBreakFastName() { return ratePlanBreakFastName; }
    public void setRatePlanBreakFastName(String ratePlanBreakFastName) { this.ratePlanBreakFastName = ratePlanBreakFastName; }
    public java.util.List<com.alibaba.fastjson.JSONObject> getProductPromotions() { return productPromotions; }
    public void setProductPromotions(java.util.List<com.alibaba.fastjson.JSONObject> productPromotions) { this.productPromotions = productPromotions; }
}
