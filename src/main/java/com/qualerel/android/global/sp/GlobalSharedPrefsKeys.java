/*
 * Holds the string keys under which app-wide values are written to and read from local storage.
 * Only constants live here; the literal values are what get stored, so changing a value leaves
 * existing data under the old key unreached, while renaming only the Java constant is harmless.
 * The values mix camel case, snake case and fully qualified forms, and all of them are distinct.
 */
package com.qualerel.android.global.sp;

/**
 * 本地存储 key值 公共文件
 */
public class GlobalSharedPrefsKeys {
    /**
     * 是否第一次使用应用
     */
    public static final String NEW_USER = "newUser";
    /**
     * 启动的版本
     */
    public static final String LAUNCH_VERSION = "launchVersion";
    /**
     * 当前客户端的版本
     */
    public static final String VERSION_CODE = "versionCode";
    /**
     * 当前设备的唯一识别码
     */
    public static final String DEVICE_ID = "deviceid";
    /**
     * 当前客户端的ID
     */
    public static final String CLIENT_ID = "client_id";

    /**
     * 域名地址
     */
    public static final String NET_FRAME_URL = "net_frame_url";

    /**
     * 是否创建快捷启动
     */
    public static final String SHORTCUT = "shortcut";

    /**
     * Undocumented; its value ends with an underscore and no other key here starts with it, so
     * joining it with further text cannot clash with these entries.
     */
    public static final String EMERGENCY_PREFIX = "emergency_";

    /**
     * H5 缓存清除版本
     */
    public static final String WEBAPP_CACHE_DEL_VERSION = "webapp_cache_del_version";

    /**
     * 重定向地址
     */
    public static final String REDIRECT_URL = "redirectUrl";
    /**
     * 上次定位的位置
     */
    public static final String LAST_LOCATION = "last_location";

    /**
     * 本地推送开关
     */
    public static final String LOCAL_PUSH_TOGGLE = "com.qualerel.android.common.local_push_toggle";

    /**
     * 一天一次更新标记
     */
    public static final String ONEDAY_UPDATE = "com.qualerel.android.common.oneday_update";

    /**
     * 首次进入标记
     */
    public static final String FIRST_ACTIVATE = "com.qualerel.android.common.first_activate";

    /**
     * 锁定密码
     */
    public static final String TTB_LOCK_PSW = "ttb_lock_psw";

    /**
     * 订单联系人姓名历史记录
     */
    public static final String ORDER_NAME = "orderName";
    /**
     * 订单联系人电话历史记录
     */
    public static final String ORDER_PHONE = "orderPhone";
    /**
     * 订单联系人身份证历史记录
     */
    public static final String ORDER_ID_CARD = "orderIdCard";
    /**
     * 订单联系人护照历史记录
     */
    public static final String ORDER_PASSPORT = "orderPassport";
    /**
     * 订单联系人电子邮件历史记录
     */
    public static final String ORDER_EMAIL = "orderEmail";

    /**
     * Undocumented key spelled in capitalized camel case; string keys compare case-sensitively, so
     * this exact spelling must be kept to match stored data.
     */
    public static final String MORE_FEEDBACK_PHONE = "MoreFeedBackPhone";

    /**
     * 助手日历引导标志
     */
    public static final String ASSISTANT_CALENDAR_INTRO = "assistant_calendar_intro";

    /**
     * 开启/关闭 从服务端同步时间
     */
    public static final String DEBUG_SERVER_TIME_SYNC_ENABLED = "debug_server_time_sync_enabled";

    /**
     * 应用第一次启动的时间
     */
    public static final String APP_FIRST_LAUNCH_TIME = "app_first_launch_time";

    /**
     * 是否完成过谷歌连接检测
     */
    public static final String HAS_CHECKED_GOOGLE_CONNECTED = "has_checked_google_connected";

}
