package com.qualerel.android.module.message.sp;

/********************************************************
 * 消息模块 SharedPreferences 的 key 值管理
 *********************************************************
 */
public class MessageSharedPreferencesKeys {

    /**登录状态改变时的标识*/
    public static final String loginTagKey = "message_login_tag";

    /**轮询消息时间间隔*/
    public static final String intervalTimeKey = "msg_interval_time";

    /**设置界面消息通知的开关*/
    public static final String settingNoticeClosedKey = "msg_setting_notice_closed";
}
