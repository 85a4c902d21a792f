package com.fenvadex.module.hotel.engine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.hotel.constans.HotelFilterConstants;
import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.Group;
import com.fenvadex.module.hotel.entity.HotelFilterInfoResp;
import com.fenvadex.module.hotel.entity.HotelSearchChildDataInfo;

import java.io.File;
import java.util.List;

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

    private static final String UNLIMITED = "不限";

    /** The filter service's answer (the JSON of getFilterItemSearch) as its entity. */
    public static HotelFilterInfoResp parseFilterInfoResp(JSONObject filterInfoJson) {
        return filterInfoJson == null ? new HotelFilterInfoResp() : JSON.toJavaObject(filterInfoJson, HotelFilterInfoResp.class);
    }

    public static void deleteCacheFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The area panel's rows: the items of every group but the distance ones (the "my location" group
     * only in the located city), each group led by a "不限" row when withUnlimited. Items among
     * checkedItems come back chosen and are added to selectedItems.
     */
    public static void buildAreaData(android.content.Context context, boolean withUnlimited, HotelFilterInfoResp resp,
                                     Group<HotelSearchChildDataInfo> areaGroup, List<FilterItemResult> checkedItems,
                                     boolean isSameCity, List<HotelSearchChildDataInfo> selectedItems) {
        if (resp == null || resp.filterList == null) {
            return;
        }
        for (FilterItemResult group : resp.filterList) {
            if (group == null || group.getTypeId() == HotelFilterConstants.AreaType.DISTANCE.getFilterType()
                    || (!isSameCity && group.getTypeId() == HotelFilterConstants.AreaType.DISTANCE_ME.getFilterType())) {
                continue;
            }
            addGroupRows(group, withUnlimited, areaGroup, checkedItems, selectedItems);
        }
    }

    /** The distance panel's rows: "不限" and the items of the distance group, chosen as for the area rows. */
    public static void buildDistanceData(android.content.Context context, HotelFilterInfoResp resp,
                                         Group<HotelSearchChildDataInfo> distanceGroup, List<FilterItemResult> checkedItems,
                                         List<HotelSearchChildDataInfo> selectedItems) {
        if (resp == null || resp.filterList == null) {
            return;
        }
        for (FilterItemResult group : resp.filterList) {
            if (group != null && group.getTypeId() == HotelFilterConstants.AreaType.DISTANCE.getFilterType()) {
                addGroupRows(group, true, distanceGroup, checkedItems, selectedItems);
            }
        }
    }

    private static void addGroupRows(FilterItemResult group, boolean withUnlimited, Group<HotelSearchChildDataInfo> rows,
                                     List<FilterItemResult> checkedItems, List<HotelSearchChildDataInfo> selectedItems) {
        boolean anyChecked = false;
        HotelSearchChildDataInfo unlimited = null;
        if (withUnlimited) {
            FilterItemResult none = new FilterItemResult();
            none.setTypeId(group.getTypeId());
            none.setFilterName(UNLIMITED);
            unlimited = row(group, none);
            rows.add(unlimited);
        }
        for (FilterItemResult item : group.getFilterList()) {
            if (item == null) {
                continue;
            }
            HotelSearchChildDataInfo info = row(group, item);
            if (checkedItems != null && checkedItems.contains(item)) {
                info.setSelect(true);
                anyChecked = true;
                selectedItems.add(info);
            }
            rows.add(info);
        }
        if (unlimited != null && !anyChecked) {
            unlimited.setSelect(true);
        }
    }

    private static HotelSearchChildDataInfo row(FilterItemResult group, FilterItemResult item) {
        HotelSearchChildDataInfo info = new HotelSearchChildDataInfo();
        info.setName(item.getFilterName());
        info.setParentName(group.getFilterName());
        info.setGroupTypeName(group.getFilterName());
        info.setTag(item);
        return info;
    }
}
