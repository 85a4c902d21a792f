/*
 * Holds a hotel filter state as five lists of FilterItemResult and converts it to and from a
 * string-keyed map. toMap and fromMap use the same five keys, so a round trip restores the same
 * list references. getCheckedItems prunes the checked list in place to its selected entries on
 * every call. fromMap, getCheckedItems and toMap first ask PatchProxy with changeQuickRedirect,
 * and when the proxy reports isSupported they return its result and skip their own body.
 */
package com.fenvadex.module.hotel.entity;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelFilterRemakeInfo implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1L;
	private List<FilterItemResult> sortingItems;
	private List<FilterItemResult> filterListNew;
	private List<FilterItemResult> goodsFilter;
	/**
	 * Left out of fastjson output by serialize = false, yet toMap and fromMap still carry it under
	 * the "checkedItems" key.
	 */
	@JSONField(serialize = false)
	private List<FilterItemResult> checkedItems;
	public List<FilterItemResult> filterDatas;

	@NonNull
	public static HotelFilterRemakeInfo fromMap(@NonNull Map<String, Object> map) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 12046, new Class[]{Map.class}, HotelFilterRemakeInfo.class);
		if (proxy.isSupported) {
			return (HotelFilterRemakeInfo) proxy.result;
		}
		HotelFilterRemakeInfo hotelFilterRemakeInfo = new HotelFilterRemakeInfo();
		// Each cast is unchecked: a missing key sets the field to null, a non-List value throws
		// ClassCastException, and list elements are only checked when they are used.
		hotelFilterRemakeInfo.setSortingItems((List<FilterItemResult>) map.get("sortingItems"));
		hotelFilterRemakeInfo.setFilterListNew((List<FilterItemResult>) map.get("filterListNew"));
		hotelFilterRemakeInfo.setGoodsFilter((List<FilterItemResult>) map.get("goodsFilter"));
		hotelFilterRemakeInfo.setCheckedItems((List<FilterItemResult>) map.get("checkedItems"));
		hotelFilterRemakeInfo.setFilterDatas((List<FilterItemResult>) map.get("filterDatas"));
		return hotelFilterRemakeInfo;
	}

	/**
	 * 所有选中项
	 */
	public List<FilterItemResult> getCheckedItems() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12044, new Class[0], List.class);
		if (proxy.isSupported) {
			return (List) proxy.result;
		}
		List<FilterItemResult> list = this.checkedItems;
		// A null or empty list is returned unchanged, so callers can still get null.
		if (list != null && list.size() > 0) {
			// Example: [A selected, B unselected, C selected] is copied as [A, C], then the
			// original is cleared and refilled with [A, C]; it is the same list object, so other
			// holders see the pruning, and an unmodifiable list would throw on clear.
			ArrayList selected = new ArrayList();
			for (FilterItemResult filterItemResult : this.checkedItems) {
				if (filterItemResult.isSelected()) {
					selected.add(filterItemResult);
				}
			}
			// Selected items are gathered in a separate list first because removing from
			// checkedItems during the for-each would throw ConcurrentModificationException.
			this.checkedItems.clear();
			this.checkedItems.addAll(selected);
		}
		return this.checkedItems;
	}

	public List<FilterItemResult> getFilterDatas() {

		return this.filterDatas;
	}

	public List<FilterItemResult> getFilterListNew() {

		return this.filterListNew;
	}

	public List<FilterItemResult> getGoodsFilter() {
		return this.goodsFilter;
	}

	public List<FilterItemResult> getSortingItems() {

		return this.sortingItems;
	}

	public void setCheckedItems(List<FilterItemResult> list) {
		this.checkedItems = list;
	}

	public void setFilterDatas(List<FilterItemResult> list) {
		this.filterDatas = list;
	}

	public void setFilterListNew(List<FilterItemResult> list) {
		this.filterListNew = list;
	}

	public void setGoodsFilter(List<FilterItemResult> list) {
		this.goodsFilter = list;
	}

	public void setSortingItems(List<FilterItemResult> list) {
		this.sortingItems = list;
	}

	@NonNull
	public Map<String, Object> toMap() {

		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12045,
				new Class[0], Map.class);
		if (proxy.isSupported) {
			return (Map) proxy.result;
		}
		HashMap map = new HashMap();
		map.put("sortingItems", this.sortingItems);
		map.put("filterListNew", this.filterListNew);
		map.put("goodsFilter", this.goodsFilter);
		// Reads the field directly rather than through getCheckedItems, so unselected entries are
		// not pruned here.
		map.put("checkedItems", this.checkedItems);
		map.put("filterDatas", this.filterDatas);
		return map;
	}
}
