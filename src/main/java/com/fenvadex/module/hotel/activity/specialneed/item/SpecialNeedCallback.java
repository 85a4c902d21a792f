package com.fenvadex.module.hotel.activity.specialneed.item;

/**
 * The special-need page that the rows report to: an option ticked or unticked, the free text typed.
 */
public interface SpecialNeedCallback {

    void oncheckSpecailNeed();

    void setSpecialNeedsContent(String content);
}
