package com.fenvadex.module.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.base.BaseApplication;

/**
 * The hotel module's city lists, kept per region (mainland, Hong Kong/Macao/Taiwan, abroad) as
 * id to name.
 */
public class CityUtils {
    private static final String PREF_NAME = "hotel_city_list";

    private static String region(boolean isGlobal, boolean isGAT) {
        return isGlobal ? "global" : (isGAT ? "gat" : "domestic");
    }

    /**
     * The name of the city with this id in the region's list, or null when the list doesn't hold
     * it.
     */
    public static String getCityName(boolean isGlobal, boolean isGAT, String cityId) {
        if (cityId == null) {
            return null;
        }
        SharedPreferences preferences = BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getString(region(isGlobal, isGAT) + "_" + cityId, null);
    }

    /**
     * The region's list as id to name, in the order of the ids.
     */
    public static java.util.Map<String, String> getCityList(boolean isGlobal, boolean isGAT) {
        java.util.Map<String, String> cities = new java.util.TreeMap<>();
        String prefix = region(isGlobal, isGAT) + "_";
        SharedPreferences preferences = BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        for (java.util.Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof String) {
                cities.put(entry.getKey().substring(prefix.length()), (String) entry.getValue());
            }
        }
        return cities;
    }

    /**
     * The hotel id of the city of the last location fix, "" before any.
     */
    public static String getCurrentCityId() {
        return HotelLocationManager.Companion.getInstance4().getCityId();
    }

    /** The id of the city of this name in the mainland's or abroad list, or null when it holds none. */
    public static String getCityIdByName(boolean isGlobal, String cityName) {
        for (java.util.Map.Entry<String, String> city : getCityList(isGlobal, false).entrySet()) {
            if (city.getValue().equals(cityName)) {
                return city.getKey();
            }
        }
        return null;
    }
}
