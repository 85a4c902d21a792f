package com.fenvadex.module.hotel.activity.specialneed.item;

import com.fenvadex.module.hotel.entity.HotelSpecialNeed;

import java.util.List;

/**
 * A group of special needs: its title and description and the needs to pick from.
 */
public class SpecialNeedItem {
    public String title;
    public String des;
    public List<HotelSpecialNeed> list;
    public SpecialNeedCallback specailNeed;
}
