/*
 * Holds the short string keys and default settings the tracking code shares, as static fields with
 * no behaviour of their own.
 */
package com.velralio.android.tracelessdot.config;

/**
 * 系统常量
 */

public class SaviorConstants {
	// 业务侧Key
	public static final String SESSION_KEY = "skey";
	public static final String SESSION_KEY_TOKEN = "skeyt";
	public static final String SESSION_PICTURE = "spic";
	public static final String SESSION_POSITION = "spos";
	public static final String SESSION_STATUS = "ssts";
	public static final String SESSION_SERVICE = "ssvc";
	public static final String SESSION_THEME = "sthm";
	
	/**
	 * Location-related keys; like the session keys above, every key string in this file is
	 * distinct, so no two fields map to the same key.
	 */
	public static final String RADIUS = "radius";
	public static final String COY = "coy";
	public static final String POC = "poc";
	public static final String CITY_KEY = "cty";
	
	/**
	 * The leading underscores are part of the value.
	 */
	public static final String CONFIG_TOOLS_NAME = "____savior_config_tools";
    /**
     * The two action strings differ only in their last segment, foreground versus background.
     */
    public static final String FOREGROUND_BROADCAST_ACTION = "com.te.savior.broadcast.foreground";
    public static final String BACKGROUND_BROADCAST_ACTION = "com.te.savior.broadcast.background";
	/**
	 * Unlike the constants around them, LOG_URL and BATCH_SIZE are not final, so other code can
	 * reassign them at run time; BATCH_SIZE starts at 20.
	 */
	public static String LOG_URL = "https://savior.example/newLog/";
	public static int BATCH_SIZE = 20;

	/**
	 * 业务接口使用
	 */
	public static final String VALUE_TRUE = "1";
	/**
	 * Flags are carried as the strings "1" and "0" rather than Java booleans, so comparisons need
	 * equals against these constants.
	 */
	public static final String VALUE_FALSE = "0";
	public static final String IF_KEY    = "if";
	public static final String OF_KEY    = "of";
	public static final String CHANNEL_KEY   = "ch";
	public static final String POINT_KEY   = "pt";
	public static final String REFERRER_KEY    = "rf";
	public static final String BIZ_KEY   = "biz";
	public static final String CSPOT_KEY   = "cspot";
	public static final String TRIP_KEY   = "tri";
	public static final String ETINF_KEY   = "etinf";
	public static final String PT_URL_KEY   = "pturl";
	public static final String HOTEL_CITY_KEY   = "hcty";
	public static final String ORDER_ID_KEY   = "oid";
	public static final String HOTEL_ID_KEY   = "hid";
	public static final String HOTEL_SN_KEY   = "hsn";
	public static final String ROOM_ID_KEY   = "rid";
	public static final String ROOM_NAME_KEY  = "rnm";
	public static final String ROOM_PLAN_ID_KEY   = "rpid";
	public static final String ROOM_PLAN_NAME_KEY   = "rpnm";
	public static final String SBRND_KEY   = "sbrnd";
	public static final String SCIT_KEY   = "scit";
	public static final String SCOT_KEY   = "scot";
	public static final String SDT_KEY   = "sdt";

}
