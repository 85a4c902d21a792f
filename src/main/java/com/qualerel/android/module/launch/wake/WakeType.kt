package com.qualerel.android.module.launch.wake

/**
 * 唤起来源：type 写入 TrackData 与 WAKE_UP_TYPE，action 为埋点动作
 */
enum class WakeType(val type: Int, val action: String) {
    SCHEME(FLAG_16, "scheme"),
    WECHAT(FLAG_32, "wechat"),
    NOTIFICATION(FLAG_48, "notification"),
    OPPO(FLAG_64, "oppo"),
}
