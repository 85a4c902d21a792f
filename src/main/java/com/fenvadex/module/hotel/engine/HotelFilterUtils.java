package com.fenvadex.module.hotel.engine;

import com.alibaba.fastjson.JSON;
import com.fenvadex.module.hotel.entity.FilterItemResult;

/** Helpers of the hotel list's filters. */
public class HotelFilterUtils {

    /** The filter as the JSON object that the keyword writes under "tag" (null for none). */
    public static Object k(FilterItemResult filterItemResult) {
        return filterItemResult == null ? null : JSON.toJSON(filterItemResult);
    }

    private static final String FILTER_STATE_FILE = "hotel_list_filter_state";

    /** The filter state kept for the key (a city's id), "" when none is. */
    public static Object readFilterState(android.content.Context context, String key) {
        return context.getSharedPreferences(FILTER_STATE_FILE, android.content.Context.MODE_PRIVATE).getString(key, "");
    }

    /** Keeps the filter state (as JSON) for the key. */
    public static void saveFilterState(android.content.Context context, String key, Object value) {
        context.getSharedPreferences(FILTER_STATE_FILE, android.content.Context.MODE_PRIVATE).edit()
                .putString(key, value instanceof String ? (String) value : JSON.toJSONString(value)).apply();
    }
}
