package com.fenvadex.module.hotel.entity;

/**
 * What the date picker needs to ask the price calendar of a hotel's detail page: the detail
 * page's search request (JSON) and its search trace, entrance and activity ids.
 */
public class HotelDetailPriceDateEntity {
    public String searchActivityId;
    public String searchEntranceId;
    public String SearchTraceID;
    public String hotelDetailSearchParam;
}
