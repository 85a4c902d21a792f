/*
 * Collects JSON key strings and small int codes: error fields, room filter names, header field
 * names and request-option flags.
 */
package com.velralio.android.hotelproxy.common;

/**
 * JSON常量定义Constants
 */
public class JSONConstants {

    /**
     * Response error keys are capitalised, so lookups must match this exact case.
     */
    public static final String KEY_IS_ERROR = "IsError";//是否出错

    public static final String KEY_ERROR_MESSAGE = "ErrorMessage";//错误消息

    public static final String KEY_ERROR_CODE = "ErrorCode";//错误码

    /**
     * Filter keys are all lowercase, unlike the capitalised response and header keys.
     */
    public static final String FILTER_BREAKFAST = "breakfast"; // 早餐

    public static final String FILTER_BED = "bed";// 床型

    public static final String FILTER_NETWORK = "network";// 宽带

    public static final String FILTER_PERSON_NUM = "personnum";// 人数

    public static final String FILTER_ROOM_TYPE = "roomtype";// 房型

    public static final String FILTER_AREA = "area";// 面积

    public static final String FILTER_FLOOR = "floor";// 楼层

    public static final String FILTER_WINDOW = "window";// 窗户

    public static final String FILTER_OTHER = "other";// 其它



    public static final String KEY_RESP_COMPRESS = "RespCompress"; // 返回结构体是否压缩

    public static final int JSON_CODE_0 = 0;
    public static final int JSON_CODE_1 = 1;
    public static final int JSON_CODE_2 = 2;

    public final static String KEY_JSON_HELPER_ERROR = "jsonHelperError"; // 网络请求失败
    public final static String KEY_JSON_HELPER_ERROR_CODE = "jsonHelperErrorCode"; // 网络请求失败

    /**
     * traceid is lowercase, while the header key UserTraceId below is a separate, capitalised
     * name.
     */
    public static final String KEY_TRACE_ID = "traceid";
    /**
     * Header部分key
     */
    public static final String KEY_APP_NAME = "AppName";
    public static final String KEY_CHANNEL_ID = "ChannelId";
    public static final String KEY_DEVICE_ID = "DeviceId";
    public static final String KEY_CLIENT_TYPE = "ClientType";
    public static final String KEY_VERSION = "Version";
    public static final String KEY_AUTH_CODE = "AuthCode";
    public static final String KEY_OS_VERSION = "OsVersion";
    public static final String KEY_SESSION_TOKEN = "SessionToken";
    public static final String KEY_USER_TRACE_ID = "UserTraceId";
    public static final String KEY_GUID = "Guid";
    public static final String KEY_PHONE_MODEL = "PhoneModel";
    public static final String KEY_PHONE_BRAND = "PhoneBrand";
    public static final String KEY_NETWORK = "Network";
    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";

    public static final String KEY_HEADER = "Header";

    /**
     * These flag keys use camelCase, unlike the capitalised response and header keys.
     */
    public final static String KEY_IS_NEW_JAVA_API = "isNewJavaApi"; // 是否调用的新后台接口(java接口)
    public final static String KEY_IS_GET_REQUEST = "isGetRequest"; // 是否是GET方法请求

    /**
     * Key and AccessToken are capitalised like the header keys.
     */
    public final static String KEY_KEY = "Key";
    public final static String KEY_ACCESS_TOKEN = "AccessToken";
}
