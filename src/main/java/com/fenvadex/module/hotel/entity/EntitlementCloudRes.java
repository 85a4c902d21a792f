package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The member entitlements of the fill-in page's vouch and prepay rule answer.
 */
public class EntitlementCloudRes implements Serializable {
    /** The breakfast that the member's entitlement exchanges, added to the room's name. */
    private String exchangeBreakfastTip;
    private String title;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getExchangeBreakfastTip() { return exchangeBreakfastTip; }
    public void setExchangeBreakfastTip(String exchangeBreakfastTip) { this.exchangeBreakfastTip = exchangeBreakfastTip; }
}
