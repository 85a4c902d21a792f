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

    // The fill-in page's room pop: which page opens it, on which tab, for which room.
    public String type;
    public Room room;
    public int tabIndex;
    public String origin;
    /** "1" for a hotel abroad or in Hong Kong, Macao and Taiwan. */
    public String isGlobal;
    public boolean selected;
    /** When the flash sale of the product ends (ms). */
    public long countdownEndTime;
}
