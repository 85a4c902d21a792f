package com.fenvadex.module.hotel.entity;

import java.util.List;

/**
 * The room that the Flutter room pop hands to gotoHotelDetailPopPhoto (as JSON).
 */
public class RoomDetailPopFlutterParams {
    public String roomTypeName;
    public List<String> ImageList;
    public List<RoomAdditionInfo> roomAdditionInfos;
    /** The picture shown first. */
    public String index;
}
