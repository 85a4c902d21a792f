package com.fenvadex.module.hotel.utils;

import android.text.TextUtils;

import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.android.hotelproxy.common.User;

/**
 * Small helpers of the hotel pages: empty checks, the member's property and the last location's
 * region and city.
 */
public class HotelUtils {
    /** The store that keeps the region and city of the last location fix. */
    public static final String LOCATION_INFO_FILE = "hotel_location_info";

    /** True for null, "" and a text of blanks only. */
    public static boolean isEmptyString(String value) {
        return value == null || TextUtils.isEmpty(value.trim());
    }

    /** The logged-in member's customer property, "" for a visitor. */
    public static String getUserProperty() {
        if (!User.getInstance().isLogin()) {
            return "";
        }
        String property = User.getInstance().getCustomerAttribute();
        return property == null ? "" : property;
    }

    /** Keeps whether the last fix was abroad or in Hong Kong/Macao/Taiwan, and its city id. */
    public static void saveLocationInfo(boolean isGlobal, boolean isGAT, String cityId) {
        HotelMemoryUtils.putValue("isGlobal", isGlobal, LOCATION_INFO_FILE);
        HotelMemoryUtils.putValue("isGAT", isGAT, LOCATION_INFO_FILE);
        HotelMemoryUtils.putValue("cityId", cityId == null ? "" : cityId, LOCATION_INFO_FILE);
    }
}
