package com.fenvadex.module.hotel.engine;

import com.alibaba.fastjson.JSON;
import com.fenvadex.module.hotel.entity.FilterItemResult;

/** Helpers of the hotel list's filters. */
public class HotelFilterUtils {

    /** The filter as the JSON object that the keyword writes under "tag" (null for none). */
    public static Object k(FilterItemResult filterItemResult) {
        return filterItemResult == null ? null : JSON.toJSON(filterItemResult);
    }
}
