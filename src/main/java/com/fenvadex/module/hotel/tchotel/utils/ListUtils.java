package com.fenvadex.module.hotel.tchotel.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ListUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The class holds static helpers only. Throwing here stops instances even when the constructor
	 * is called through reflection.
	 */
	private ListUtils() {
		throw new AssertionError();
	}

	/**
	 * get list size
	 *
	 * @param sourceList
	 *          source list
	 * @param <V>
	 *          value
	 * @return if source list is null, return 0; else return {@link List#size()}.
	 */
	public static <V> int size(List<V> sourceList) {
		Object[] objects = {sourceList};
		Class[] clss = {List.class};
		PatchProxyResult result = PatchProxy.proxy(objects, null, changeQuickRedirect, true, 14868, clss, int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// A null list counts as size 0, so callers need no separate null check.
		return sourceList != null ? sourceList.size() : 0;
	}

	/**
	 * check list is empty
	 *
	 * @param sourceList
	 *          source list
	 * @param <V>
	 *          value
	 * @return if list is null or its size is 0, return true, else return false.
	 */
	public static <V> boolean isEmpty(List<V> sourceList) {
		Object[] objects = {sourceList};
		Class[] clss = {List.class};
		PatchProxyResult result = PatchProxy.proxy(objects, null, changeQuickRedirect, true, 14869, clss, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// The null test must come first: || skips size() when the list is null.
		return (sourceList == null || sourceList.size() == 0);
	}

}
