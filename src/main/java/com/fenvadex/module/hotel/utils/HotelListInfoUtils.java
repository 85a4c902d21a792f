/*
 * Maps an integer type code to a new FilterItemResult with a fixed filter id and type id. Any code
 * without its own branch gets the same pair as code 0.
 */
package com.fenvadex.module.hotel.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.entity.FilterItemResult;

/**
 * 国内酒店列表类
 *
 */
public class HotelListInfoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Branches are tested in order, and the first match sets the values. For example, type 1 gives
     * filter 0 with type id 1033, type 105 gives filter 6 with type id 8888, and an unmatched type
     * such as 3 falls to the last branch and gives filter 1 with type id 8888.
     */
    public static FilterItemResult getFilterItemByType(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 16157, new Class[]{Integer.TYPE}, FilterItemResult.class);
        if (proxy.isSupported) {
            return (FilterItemResult) proxy.result;
        }
        FilterItemResult filterItemResult = new FilterItemResult();
        if (type == 0) {
            filterItemResult.setFilterId(1);
            filterItemResult.setTypeId(8888);
        } else if (type == 1) {
            filterItemResult.setFilterId(0);
            filterItemResult.setTypeId(1033);
        } else if (type == 2) {
            filterItemResult.setFilterId(2);
            filterItemResult.setTypeId(8888);
        } else if (type == 1) {
            filterItemResult.setFilterId(3);
            filterItemResult.setTypeId(8888);
        } else if (type == 1) {
            filterItemResult.setFilterId(4);
            filterItemResult.setTypeId(8888);
        } else if (type == 101) {
            filterItemResult.setFilterId(5);
            filterItemResult.setTypeId(8888);
        } else if (type == 105) {
            filterItemResult.setFilterId(6);
            filterItemResult.setTypeId(8888);
        }  else if (type == 11) {
            filterItemResult.setFilterId(7);
            filterItemResult.setTypeId(8888);
        } else if (type == 10) {
            filterItemResult.setFilterId(8);
            filterItemResult.setTypeId(8888);
        } else {
            filterItemResult.setFilterId(1);
            filterItemResult.setTypeId(8888);
        }
        return filterItemResult;
    }
}
