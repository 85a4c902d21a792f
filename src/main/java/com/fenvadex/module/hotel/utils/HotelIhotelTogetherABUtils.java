package com.fenvadex.module.hotel.utils;

import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;

/** The white list of the merged (mainland and abroad together) hotel search, as the home asks for it. */
public class HotelIhotelTogetherABUtils {
    private static final String MERGE_WHITE_LIST = "hotel_merge_white_list";

    /** Keeps the white list's answer (JSON) in the hotel store. */
    public static void saveMergeWhiteList(String whiteListJson) {
        HotelMemoryUtils.putValue(MERGE_WHITE_LIST, whiteListJson);
    }
}
