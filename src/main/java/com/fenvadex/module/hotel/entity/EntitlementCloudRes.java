package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The member entitlements of the fill-in page's vouch and prepay rule answer.
 */
public class EntitlementCloudRes implements Serializable {
    /** The breakfast that the member's entitlement exchanges, added to the room's name. */
    private String exchangeBreakfastTip;
    private String title;
    /** The mileage cloud's page. */
    private String jumpUrl;
    public String introductionUrl;
    /** The member's free exchange level (1 to 4 show the mileage description) and its text. */
    public int freeExchangeType;
    public String freeExchangeDesc;

    /** The member's mileage cloud entitlements of the order. */
    private java.util.List<EntitlementCloudInfo> entitlementCloudInfo;
    public java.util.List<EntitlementCloudInfo> getEntitlementCloudInfo() { return entitlementCloudInfo; }
    public void setEntitlementCloudInfo(java.util.List<EntitlementCloudInfo> entitlementCloudInfo) { this.entitlementCloudInfo = entitlementCloudInfo; }

    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getExchangeBreakfastTip() { return exchangeBreakfastTip; }
    public void setExchangeBreakfastTip(String exchangeBreakfastTip) { this.exchangeBreakfastTip = exchangeBreakfastTip; }
}
