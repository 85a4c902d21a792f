package com.fenvadex.module.hotel.activity.specialneed.item;

/**
 * The free-text special need at the end of the list.
 */
public class SpecialNeedEndItem {
    public String specialNeedsContent;
    public SpecialNeedCallback specailNeed;
}
