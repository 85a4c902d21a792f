/*
 * Holds the storage file names passed to SharedPreferencesHelper.getInstance, one per feature
 * area, as GlobalSharedPrefsUtils and DBSharedPrefsHelper do for GLOBAL_SP and DATABASE_SP. The
 * literal value is the name looked up, so changing it points callers at a different store and
 * leaves data under the old name unreached. All values here are distinct, so no two constants open
 * the same store.
 */
package com.qualerel.android.global.sp;

/**
 * 本地存储： 存储文件名
 */
public class SharedPrefsNames {
    /**
     * Private constructor: the class only carries constants.
     */
    private SharedPrefsNames() {}

    /**
     * 日记
     */
    public static final String DIARY_SP = "diary_sp";

    /**
     * 旅游
     */
    public static final String TOURISM_SP = "tourism_sp";

    /**
     * 收货地址
     */
    public static final String ADDRESS_SP = "address_sp";

    /**
     * 消息
     */
    public static final String MESSAGE_SP = "message_sp";

    /**
     * Undocumented entry; the value is the only contract, so callers should pass this constant
     * rather than retype the string to be sure of reaching the same store.
     */
    public static final String MEMBER_SP = "member_sp";

    /**
     * 调试
     */
    public static final String DEBUG_SP = "debug_sp";

    /**
     * 常用旅客
     */
    public static final String TRAVELER_SP = "traveler_sp";

    /**
     * 应用公共
     */
    public static final String GLOBAL_SP = "global_sp";

    /**
     * 导服
     */
    public static final String GUIDE_SP = "guide_sp";

    /**
     * 旅游相机
     */
    public static final String TRAVEL_CAMERA_SP = "travel_camera_sp";


    /**
     * The store DBSharedPrefsHelper.getDatabaseSharedPrefs opens; undocumented here.
     */
    public static final String DATABASE_SP = "database_sp";

    /**
     * 推送
     */
    public static final String PUSH_SP = "push_sp";

    /**
     * 境外
     */
    public static final String OVERSEAS_SP = "overseas_sp";

    /**
     * 签证
     */
    public static final String VISA_SP = "visa_sp";

    /**
     * H5页面
     */
    public static final String WEBAPP_SP = "webapp_sp";

    /**
     * 景酒
     */
    public static final String TRAVEL_SP = "travel_sp";

    /**
     * 国内机票
     */
    public static final String FLIGHT_SP = "flight_sp";

    /**
     * 国际机票
     */
    public static final String IFLIGHT_SP = "iflight_sp";

    public static final String VACATION_SP = "vacation_sp";

    /**
     * 景点
     */
    public static final String SCENERY_SP = "scenery_sp";

    /**
     * 助手
     */
    public static final String ASSISTANT_SP = "assistant_sp";

    /**
     * 国内酒店
     */
    public static final String INLAND_SP = "inland_sp";

    /**
     * 邮轮
     */
    public static final String CRUISE_SP = "cruise_sp";

    /**
     * 酒店
     */
    public static final String HOTEL_SP = "hotel_sp";

    /**
     * 主页
     */
    public static final String HOMEPAGE_SP = "homepage_sp";

    /**
     * 点评
     */
    public static final String COMMENT_SP = "comment_sp";

    /**
     * 顾问
     */
    public static final String CONSULTANT_SP = "consultant_sp";

    /**
     * 支付
     */
    public static final String PAYMENT_SP = "payment_sp";

    /**
     * 目的地
     */
    public static final String DESTINATION_SP = "destination_sp";

    /**
     * The one name here without the _sp suffix; it differs from DESTINATION_SP, so the two refer
     * to separate stores.
     */
    public static final String DESTINATION_PROJECT = "destination_project";

    /**
     * 搜索
     */
    public static final String SEARCH_SP = "search_sp";


    /**
     * 账户
     */
    public static final String ACCOUNT_SP = "account_sp";

    /**
     * 火车
     */
    public static final String TRAIN_SP= "train_sp";
}
