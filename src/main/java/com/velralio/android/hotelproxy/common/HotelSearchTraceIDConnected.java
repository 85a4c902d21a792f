package com.velralio.android.hotelproxy.common;

/**
 * Where a hotel search or booking came from: each entry names its entrance and activity, which
 * the booking reports with its search trace.
 */
public enum HotelSearchTraceIDConnected {
    /** From a link of another page. */
    getIdWithOtherLianJie,
    /** From the order detail page (booking the same hotel again). */
    getIdWithHotelDataByOrderDetails,
    /** From the hotel home's keyword search. */
    getIdWithHomeSearchKeyWord,
    /** From the hotel home's search of a destination. */
    getIdWithHomeSearchKeyWithDestination,
    /** From the room upgrade that the fill-in page recommends. */
    getIdWithUpRoomRecommendByOrderFillin,
    /** From the hotel home's search button to the hotel list. */
    getIdWithHomeToSearch;

    public String getStrEntraceId() {
        return name();
    }

    public String getStrActivityId() {
        return name();
    }
}
