/*
 * Holds string keys for web-app plugin proxy actions. These cover city selection, photo picking
 * and cropping, payments, comments, contact pickers, alarms, hotel pages and flight calendars.
 * Every value is its constant's name in lower case, and no two values repeat.
 */
package com.qualerel.android.module.webapp.plugin;

public class PluginProxyConstant
{
    /**
     * City-selection keys for the discovery and disport pages; the train, flight and general
     * variants are listed further down.
     */
    public static final String SELECT_DISCOVERY_CITY = "select_discovery_city";
    public static final String SELECT_DISPORT_CITY = "select_disport_city";
    public static final String GET_TRAIN_DATA = "get_train_data";
    public static final String SAVE_FLIGHT_HISTORY_CITY = "save_flight_history_city";//存储历史搜索城市
    public static final String CROP_PHOTO = "crop_photo";// 裁剪图片
    public static final String OPEN_TRAIN_FACE_RECOGNITION = "open_train_face_recognition";
    public static final String TRAIN_PAY_PLATFORM = "train_pay_platform";// 火车票支付
    public static final String WRITE_COMMENT = "write_comment";// 写评论
    public static final String OPEN_COMMENTLIST = "open_commentlist";// 跳到评论列表
    public static final String OPEN_COMMENT_CENTER="open_comment_center";// 打开评论中心
    /**
     * Contact pickers: flight, international flight and a general one, each with its own key.
     */
    public static final String PICK_FLIGHT_COMMON_CONTACTS = "pick_flight_common_contacts";
    public static final String PICK_INTERFLIGHT_COMMON_CONTACTS = "pick_interflight_common_contacts";
    public static final String PICK_COMMON_CONTACTS = "pick_common_contacts"; 
    public static final String OPEN_RECOMMEND_PAGE = "open_recommend_page";
    public static final String FLIGHT_PAY_PLATFORM = "flight_pay_platform";// 机票支付
    public static final String PAY_PLATFORM = "pay_platform"; // 支付
    public static final String SET_ALARM_INFO = "set_alarm_info"; // 闹钟
    public static final String GET_ALARM_INFO = "get_alarm_info"; // 获取闹钟信息
    public static final String CANCEL_ALARM_INFO = "cancel_alarm_info"; // 删除闹钟
    public static final String REMOVE_JOURNEY_ASSISTANT_NOTIFICATION = "remove_journey_assistant_notification"; // 移除行程助手通知
    public static final String OPEN_HOTEL_BOOK_PAGE = "open_hotel_book_page"; // 酒店预订
    public static final String OPEN_HOTEL_MAP = "open_hotel_map"; // 酒店地图
    public static final String PICK_IFLIGHT_CALENDAR = "pick_iflight_calendar";// 国际
    public static final String PICK_FLIGHT_CALENDAR = "pick_flight_calendar";// 国内
    /**
     * Saves a flight order made without a member account.
     */
    public static final String SAVE_FLIGHT_NONMEMBER_ORDER = "save_flight_nonmember_order";


    /**
     * Travel-notes keys: one picks photos, one clears that feature's cache.
     */
    public static final String CHOOSE_TRAVELNOTES_PHOTO = "choose_travelnotes_photo";
    public static final String CLEAR_TRAVELNOTES_CACHE = "clear_travelnotes_cache";
    public static final String CHOOSE_PHOTO = "choose_photo"; // 选择照片
    /**
     * SET_CITY and SELECT_CITY are separate keys with separate values.
     */
    public static final String SET_CITY = "set_city";
    public static final String KEYWORD_SEARCH = "keyword_search";// 关键词搜索
    public static final String SELECT_CITY = "select_city";// 选城
    public static final String SELECT_TRAIN_CITY = "select_train_city";// 火车票选城
    public static final String SELECT_FLIGHT_CITY = "select_flight_city";// 机票选城


}
