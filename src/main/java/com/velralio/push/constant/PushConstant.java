/*
 * Shared keys and values for the push Intents that channel code builds and BasePushReceiver reads,
 * plus a few mutable static settings.
 */
package com.velralio.push.constant;

public class PushConstant {
    /** token未获取错误码 */
    public static final String ERR_CODE_EMPTY_TOKEN = "10000";

    public static String defaultPushToken = "";
    public static String defaultAlias = "";
    public static String defaultTopic = "";
    public static String defaultUserAccount = "";

    public static final int STATUS_CODE_100 = 100;

    public static final int STATUS_CODE_101 = 101;

    public static final int STATUS_CODE_102 = 102;

    /**
     * Starts at STATUS_CODE_102 and is overwritten with the pushMode argument each time
     * TEPushManager.init runs.
     */
    public static int pushMode = STATUS_CODE_102;

    /**
     * 消息的Action
     */
    public static final String ACTION_PUSH = "action.tcyl.push";

    /**
     * 附加消息的键
     */
    public static final String EXTRA_BUNDLE_PARAMS = "push_bundle_params";
    /**
     * Its value picks which BasePushReceiver callback runs; see the STATUS_ values below.
     */
    public static final String EXTRA_MESSAGE_STATUS = "message_status";
    /**
     * BasePushReceiver copies this into the pushChannel of every message, and into the channel of
     * every register and error object it builds.
     */
    public static final String EXTRA_PUSH_CHANNEL = "push_channel";
    public static final String EXTRA_PUSH_TITLE = "push_title";
    public static final String EXTRA_PUSH_CONTENT = "push_content";
    public static final String EXTRA_CUSTOM_PARAMS = "push_custom_params";
    public static final String EXTRA_SERVER_CONTENT = "push_server_content";
    /**
     * If either this or EXTRA_ERR_DESC is non-empty, BasePushReceiver calls onFail instead of
     * dispatching on the status. MiPushReceiver puts ERR_CODE_EMPTY_TOKEN here when the
     * registration id is empty.
     */
    public static final String EXTRA_ERR_CODE = "push_err_code";
    public static final String EXTRA_ERR_DESC = "push_err_desc";

    /**
     * 附加消息的值
     * {@linkplain #EXTRA_MESSAGE_STATUS} 为key对应的值，用于区分是透传消息，通知消息，点击消息或者某一渠道注册结果，来回推消息给App
     */
    public static final String STATUS_TRANSMISSION_ARRIVED = "transmission_msg_arrived";
    public static final String STATUS_NOTIFICATION_ARRIVED = "notification_msg_arrived";
    public static final String STATUS_NOTIFICATION_CLICKED = "notification_msg_clicked";
    public static final String STATUS_REGISTER = "push_register";
    public static final String STATUS_UNREGISTER = "push_unregister";
    /**
     * Token extra for STATUS_REGISTER broadcasts; when it is absent or empty, BasePushReceiver may
     * substitute the token it stored earlier.
     */
    public static final String EXTRA_PUSH_TOKEN = "PUSH_TOKEN";

    /**
     * 各渠道名称
     */
    public static final String CHANNEL_XIAOMI = "channel_xm";
    /**
     * Channel names also serve as keys in PushChannelFactory.strategies, and as the
     * SharedPreferences keys under which BasePushReceiver stores each channel's token.
     */
    public static final String CHANNEL_HUAWEI = "channel_huawei";
    public static final String CHANNEL_VIVO = "channel_vivo";
    public static final String CHANNEL_OPPO = "channel_oppo";
    public static final String CHANNEL_GETUI = "channel_getui";
    public static final String CHANNEL_HONOR = "channel_honor";
}
