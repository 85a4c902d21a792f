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

    // The located city, as the hotel map asks it.
    /** The name of the city of the last location fix. */
    public static String getCurrentCity() {
        return HotelLocationManager.Companion.getInstance4().getCityName2();
    }

    // The search store's and the home channel's members
    /** The hotel id of the city of the last location fix, "" before any. */
    public static String getLocationCityId() {
        return getCurrentCityId();
    }

    /** The name of the city of the last location fix, "" before any. */
    public static String getLocationCityName() {
        return HotelLocationManager.Companion.getInstance4().getCityName2();
    }

    /**
     * The id of the city of this name in the lists (abroad for isGlobal, else the mainland's and
     * then Hong Kong, Macao and Taiwan's), null when none holds it.
     */
    public static String getCityIdByName(boolean isGlobal, String cityName) {
        if (cityName == null) {
            return null;
        }
        for (boolean isGAT : isGlobal ? new boolean[]{false} : new boolean[]{false, true}) {
            for (java.util.Map.Entry<String, String> city : getCityList(isGlobal, isGAT).entrySet()) {
                if (cityName.equals(city.getValue())) {
                    return city.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Keeps the cities of the city service's answer ({"dataVersion","version","cities":[{"cityId",
     * "cityName"}, ...]}) in the list of their region (abroad for an international answer, else
     * the mainland's or, for a Hong Kong, Macao or Taiwan city, theirs), with the answer's versions.
     */
    public static void saveCityList(com.alibaba.fastjson.JSONObject answer, boolean isInternational) {
        com.alibaba.fastjson.JSONArray cities = answer.getJSONArray("cities");
        SharedPreferences.Editor editor = BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                com.alibaba.fastjson.JSONObject city = cities.getJSONObject(i);
                if (city == null || city.getString("cityId") == null) {
                    continue;
                }
                String name = city.getString("cityName");
                boolean isGAT = !isInternational && HotelUtils.isGatCity(name);
                editor.putString(region(isInternational, isGAT) + "_" + city.getString("cityId"), name);
            }
        }
        String versionKey = isInternational ? "version_global" : "version_domestic";
        editor.putString("data" + versionKey, answer.getString("dataVersion") == null ? "" : answer.getString("dataVersion"));
        editor.putString(versionKey, answer.getString("version") == null ? "" : answer.getString("version"));
        editor.apply();
    }

    /** Notes when the mainland's city list was last taken from the city service (epoch milliseconds). */
    public static void saveDomesticCityData(com.alibaba.fastjson.JSONObject answer) {
        BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putLong("updated_domestic", System.currentTimeMillis()).apply();
    }

    /** The data version of the region's kept city list ("" before any), sent so that the service answers only what changed. */
    public static String getCityDataVersion(boolean isInternational) {
        return BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString("dataversion_" + (isInternational ? "global" : "domestic"), "");
    }

    /** The version of the region's kept city list ("" before any). */
    public static String getCityVersion(boolean isInternational) {
        return BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString("version_" + (isInternational ? "global" : "domestic"), "");
    }
}
