/*
 * Holds shared string constants: prefixes for h5 page paths, a date-time pattern, the names of
 * keys under which product, order, resource and member values are passed, two account action
 * names, and one shared date formatter.
 */
package com.fenvadex.module.hotel.tchotel.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constant {
	//h5配置路径信息
	public static final String h5_hotelPrefix = "hotel/";
	public static final String h5_orderPrefix = "house/order/";
	//日期时间format方式
	public static final String dateaAndTimeFormat = "yyyy-MM-dd HH:mm";

	public static final String projectTagKey = "projectTag";
	public static final String productIdKey = "productId";
	public static final String orderSerialIdKey = "orderSerialId";
	public static final String orderIdKey = "orderId";
	public static final String resourceNameKey = "resourceName";
	public static final String resourcePriceKey = "resourcePrice";
	public static final String resourceImageKey = "resourceImage";
	public static final String extendOrderTypeKey = "extendOrderType";
	/**
	 * Differs from h5_orderMemberIdKey only in the case of the final letter, so the two constants
	 * name different keys.
	 */
	public static final String orderMemberIdKey = "orderMemberID";
	public static final String h5_orderIdKey = "OrderID";
	public static final String h5_backTypeKey = "backType";
	/**
	 * Holds the same string as extendOrderTypeKey, so either constant names the same key.
	 */
	public static final String ExtendOrderType = "extendOrderType";
	public static final String h5_orderMemberIdKey = "orderMemberId";
	public static final String h5_yudingMobileKey = "YudingMobile";
	public static final String h5_titleKey = "title";
	public static final String h5_contentKey = "content";
	public static final String loginActionKey = "action.account.login";
	public static final String logoutActionKey = "action.account.logout";
	/**
	 * Formats and parses year, month and day only, joined by hyphens, with no time part, unlike
	 * dateaAndTimeFormat.
	 */
	public static final SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
}
